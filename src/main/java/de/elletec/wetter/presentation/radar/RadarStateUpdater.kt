/*
 * Applies a new radar state to the fragment's UI together with the locations currently held in the
 * view model.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.error.dataOrNull
import de.elletec.wetter.presentation.radar.model.RadarState

internal class RadarStateUpdater(private val fragment: RadarFragment) {
    fun update(state: RadarState) {
        fragment.updateRadarUIState(
            state,
            fragment.viewModel.viewState.value.radarLocations.dataOrNull()
        )
    }
}
