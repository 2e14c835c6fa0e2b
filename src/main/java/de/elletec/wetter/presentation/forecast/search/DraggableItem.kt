/*
 * Wraps a single Int index in a data class compared by value.
 */
package de.elletec.wetter.presentation.forecast.search

data class DraggableItem(
    val index: Int
)
