/*
 * Compile-time constant GA4 content-group labels. The constant names are English, and the values
 * are German strings.
 */
package de.elletec.wetter.presentation.utils.tracking

object Ga4ContentGroup {
    const val ARTICLE = "Artikel"
    const val ARTICLE_OVERVIEW = "Artikel Übersicht"
    const val LOCATION = "Orte"
    const val LOCATION_OVERVIEW = "Orte Übersicht"
    const val MORE = "Service"
    const val RADAR = "Karten"
    const val WEATHER_WARNING = "Warnungen"
    const val WIDGETS = "Widgets"
    const val SEARCH = "Orte Suche"
    const val LEISURE = "Freizeit"
    const val VIDEO = "Videos"
}
