/*
 * Tells whether a location name state's main label contains any non-whitespace text.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

internal fun hasNonBlankMainLabel(
    state: LocationNameState
): Boolean {
    return !state.label.main.isBlank()
}
