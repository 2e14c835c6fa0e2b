/*
 * Maps each widget kind to its display string and parses such a string back.
 */
package de.elletec.wetter.presentation.widget.glance

enum class GlanceWidgetType(val value: String) {
    CURRENT_WEATHER("Current Weather"),
    FORECAST("Forecast"),
    RAIN_FORECAST("Rain Forecast"),
    UNDEFINED("Undefined"),
    ;

    companion object {
        fun fromString(value: String?): GlanceWidgetType {
            // The match is exact and case-sensitive, so null or "forecast" gives UNDEFINED.
            return entries.firstOrNull { it.value == value } ?: UNDEFINED
        }
    }
}
