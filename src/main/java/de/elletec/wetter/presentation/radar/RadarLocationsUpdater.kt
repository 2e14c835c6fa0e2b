/*
 * Forwards each pair of radar state and locations UiState to the fragment, whatever case the
 * UiState is in.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.radar.model.RadarLocations
import de.elletec.wetter.presentation.radar.model.RadarState

internal class RadarLocationsUpdater(private val fragment: RadarFragment) {
    fun update(pair: Pair<RadarState, UiState<RadarLocations>>) {
        val (state, locations) = pair
        // Non-success UiState cases reach the fragment as well, so updateLocations has to handle
        // every case itself.
        fragment.updateLocations(state, locations)
    }
}
