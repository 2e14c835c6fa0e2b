/*
 * Replaces the current-location entry in the radar location list with a newly resolved location.
 * This happens only when the lookup succeeded, the loaded list already holds a current location,
 * and that entry's geo hash differs from the new one.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.error.dataOrNull
import de.elletec.wetter.presentation.radar.model.getCurrentLocation
import de.elletec.wetter.presentation.radar.model.toRadarLocation
import de.elletec.wetter.presentation.radar.model.updateCurrentLocation
import kotlinx.coroutines.flow.update

internal fun RadarViewModel.applyCurrentLocation(result: Result<LocationEntity>) {
    if (result is Result.Success) {
        val oldLocations = viewState.value
            .radarLocations
            .dataOrNull()
        val oldCurrent = oldLocations?.getCurrentLocation()

        // A list with no current location is left unchanged, and so is one that is still loading
        // or has failed.
        if (oldCurrent != null) {
            if (oldCurrent.geoHash != result.data.geoHash) {
                // update re-reads the state atomically. Error and Loading are carried over
                // unchanged, so only a Success list receives the new entry.
                _viewState.update { viewState ->
                    viewState.copy(
                        radarLocations = when (val radarLocations = viewState.radarLocations) {
                            is UiState.Success -> UiState.Success(
                                radarLocations.data.updateCurrentLocation(
                                    result.data.toRadarLocation(false)
                                )
                            )
                            is UiState.Error -> UiState.Error(radarLocations.errorMessage)
                            UiState.Loading -> UiState.Loading
                        },
                    )
                }
            }
        }
    }
}
