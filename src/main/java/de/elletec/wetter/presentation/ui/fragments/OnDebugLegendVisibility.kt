/*
 * Forwards the debug legend visibility flag unchanged to RadarFragment's
 * updateDebugLegendVisibility.
 */
package de.elletec.wetter.presentation.ui.fragments

internal fun RadarFragment.onDebugLegendVisibility(isVisible: Boolean) {
    updateDebugLegendVisibility(isVisible)
}
