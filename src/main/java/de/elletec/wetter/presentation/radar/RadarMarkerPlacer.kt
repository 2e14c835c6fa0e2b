/*
 * Places map markers on the fragment from a pair of radar state and marker UiState, acting only on
 * successful marker results.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.radar.model.RadarMapMarker
import de.elletec.wetter.presentation.radar.model.RadarState

internal class RadarMarkerPlacer(private val fragment: RadarFragment) {
    fun update(pair: Pair<RadarState, UiState<List<RadarMapMarker>>>) {
        val (state, uiMarkers) = pair
        // Any other UiState case is dropped here, and the fragment is not called for it.
        if (uiMarkers is UiState.Success) {
            fragment.placeNewMapMarker(state, uiMarkers.data)
        }
    }
}
