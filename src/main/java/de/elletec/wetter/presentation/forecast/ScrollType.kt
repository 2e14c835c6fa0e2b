/*
 * Three plain constants with no data or behaviour of their own.
 */
package de.elletec.wetter.presentation.forecast

enum class ScrollType {
    SMOOTH,
    INSTANT,
    WITH_OFFSET
}
