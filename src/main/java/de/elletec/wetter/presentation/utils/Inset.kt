package de.elletec.wetter.presentation.utils

/**
 * Represents an inset with left, top, right and bottom padding.
 */
data class Inset(val left: Int, val top: Int, val right: Int, val bottom: Int)
