/*
 * Bundles the separate location and weather UI states into one ViewState so both can be rendered
 * from a single value.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.forecast.LocationViewModel.LocationViewState
import de.elletec.wetter.presentation.forecast.LocationViewModel.ViewState
import de.elletec.wetter.presentation.forecast.LocationViewModel.WeatherViewState

/**
 * Neither state is inspected, so an error in one leaves the other untouched.
 */
internal fun combineViewState(
    locationViewState: UiState<LocationViewState>,
    weatherViewState: UiState<WeatherViewState>,
) = ViewState(
    locationViewState = locationViewState,
    weatherViewState = weatherViewState,
)
