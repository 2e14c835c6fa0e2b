/*
 * Four plain constants, TEMP to HIGHLIGHT, carrying no data or behaviour.
 */
package de.elletec.wetter.presentation.forecast

enum class HourlyPayload {
    TEMP,
    HOUR,
    ICON,
    HIGHLIGHT
}
