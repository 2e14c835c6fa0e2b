/*
 * Holds the GA4 content group names as compile-time string constants, so every screen reports the
 * same label text for its group.
 */
package de.elletec.wetter.presentation.utils

/**
 * GA4 content group names.
 */
object Ga4ContentGroup {
    const val WIDGETS = "Widgets"
    const val LOCATION = "Orte"
    const val LOCATION_OVERVIEW = "Orte Übersicht"
    const val SEARCH = "Orte Suche"
    const val WEATHER_WARNING = "Warnungen"
    const val RADAR = "Karten"
    const val ARTICLE = "Artikel"
    const val ARTICLE_OVERVIEW = "Artikel Übersicht"
    const val VIDEO = "Videos"
    const val LEISURE = "Freizeit"
    const val MORE = "Service"
}
