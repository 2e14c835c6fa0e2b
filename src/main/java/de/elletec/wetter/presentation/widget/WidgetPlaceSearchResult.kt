/*
 * Pairs a place search result's text with its click action.
 */
package de.elletec.wetter.presentation.widget

data class WidgetPlaceSearchResult(val searchResult: String, val onResultClicked: () -> Unit)
