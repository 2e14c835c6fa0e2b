package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.error.toUiState
import de.elletec.wetter.presentation.forecast.LocationViewModel.LocationViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] wrapper that maps a [Result] of [LocationEntity] into a [UiState] of [LocationViewState].
 *
 * Wraps the source flow of [Result]<[LocationEntity]> and transforms each collected
 * value using the internal mapping step, then elevates the result with [toUiState] to produce
 * a flow of [UiState<LocationViewState>].
 *
 * @param locationFlow The upstream flow of [Result]<[LocationEntity]> providing the raw location data.
 */
internal class LocationViewStateMapFlow(
    private val locationFlow: Flow<Result<LocationEntity>>
) : Flow<UiState<LocationViewState>> {
    /**
     * Each upstream value gives exactly one emission, in the same order; collection ends when the
     * location flow ends.
     */
    override suspend fun collect(collector: FlowCollector<UiState<LocationViewState>>) {
        // The upstream is collected anew for every collector of this flow.
        locationFlow.collect { locationResult ->
            collector.emit(
                locationResult
                    .mapToUiState()
                    .toUiState()
            )
        }
    }

    /**
     * Copies every location field one to one; an error keeps the same error object, so toUiState
     * decides how it is shown.
     */
    private fun Result<LocationEntity>.mapToUiState(): Result<LocationViewState> = when (this) {
        is Result.Success -> Result.Success(
            data = LocationViewState(
                key = this.data.key,
                geoHash = this.data.geoHash,
                latLng = this.data.latLng,
                displayName = this.data.displayName,
                displayNameExtra = this.data.displayNameExtra,
                timeZone = this.data.timeZone,
                url = this.data.url,
                continentName = this.data.continentName,
                countryName = this.data.countryName,
                stateName = this.data.stateName,
                cityName = this.data.cityName
            )
        )

        is Result.Error -> Result.Error(this.error)
    }
}
