package de.elletec.wetter.presentation.shared.views

/**
 * One entry of a drop-down: [name] is shown, [value] is what the selection stands for.
 */
data class DropDownValue(val name: String, val value: String)
