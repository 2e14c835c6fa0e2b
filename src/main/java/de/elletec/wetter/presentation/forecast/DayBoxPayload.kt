/*
 * Four plain constants with no data or behaviour of their own.
 */
package de.elletec.wetter.presentation.forecast

enum class DayBoxPayload {
    HOURS,
    WARNINGS,
    EXPANDED,
    DAY_HEADER
}
