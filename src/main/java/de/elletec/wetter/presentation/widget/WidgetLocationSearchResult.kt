/*
 * Pairs a search result's display text with its click callback.
 */
package de.elletec.wetter.presentation.widget

data class WidgetLocationSearchResult(
    val searchResult: String,
    val onResultClicked: () -> Unit,
)
