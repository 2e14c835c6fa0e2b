/*
 * Gathers fixed content-group labels, one per app section, as compile-time constants so every
 * caller uses the same string; editing a value changes what all callers send.
 */
package de.elletec.wetter.presentation.tracking

object Ga4ContentGroup {
    const val RADAR = "Karten"
    const val WEATHER_WARNING = "Warnungen"
    const val LOCATION = "Orte"
    const val LOCATION_OVERVIEW = "Orte Übersicht"
    const val SEARCH = "Orte Suche"
    const val ARTICLE = "Artikel"
    const val ARTICLE_OVERVIEW = "Artikel Übersicht"
    const val VIDEO = "Videos"
    const val MORE = "Service"
    const val WIDGETS = "Widgets"
    const val LEISURE = "Freizeit"
}
