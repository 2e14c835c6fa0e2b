/*
 * Maps widget display names to types; fromString returns the first entry whose value matches
 * exactly, or UNDEFINED otherwise.
 */
package de.elletec.wetter.presentation.widget.remoteviews

enum class RemoteViewWidgetType(val value: String) {
    SUN_HOUR("Sonnenstunden"),
    RAIN_RADAR("Regen Radar"),
    VACATION("Countdown"),
    UNDEFINED("Undefined");

    companion object {
        fun fromString(value: String) = entries.firstOrNull { it.value == value } ?: UNDEFINED
    }
}
