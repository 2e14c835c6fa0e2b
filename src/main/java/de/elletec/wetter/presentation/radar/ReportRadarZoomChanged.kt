/*
 * Sends a zoom-in or zoom-out analytics event from a before and after zoom pair. Each event
 * carries the current radar type, play type and focused location name.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.error.dataOrNull
import de.elletec.wetter.presentation.radar.model.getFocusedLocationName

internal fun RadarViewModel.reportRadarZoomChanged(currentZoom: Double, prevZoom: Double) {
    // Report analytics event
    if (currentZoom > prevZoom) {
        // Zoomed in
        analyticsReporting.reportRadarCameraZoomedIn(
            viewState.value.radarState.radarType,
            viewState.value.radarLocations.dataOrNull()?.getFocusedLocationName(),
            viewState.value.radarState.radarPlayType
        )
    } else if (currentZoom < prevZoom) {
        // Zoomed out
        analyticsReporting.reportRadarCameraZoomedOut(
            viewState.value.radarState.radarType,
            viewState.value.radarLocations.dataOrNull()?.getFocusedLocationName(),
            viewState.value.radarState.radarPlayType
        )
    }
}
