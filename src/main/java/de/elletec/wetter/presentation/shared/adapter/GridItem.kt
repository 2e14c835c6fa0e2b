package de.elletec.wetter.presentation.shared.adapter

/**
 * One cell of a detail grid: a [title] above its [text].
 */
data class GridItem(val title: String, val text: String) {
    val name: String get() = title
    val value: String get() = text
}
