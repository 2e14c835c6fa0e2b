/*
 * Reacts only to changes in the weather part of the view state, because distinctUntilChanged skips
 * weather states equal to the previous one, so location-only changes do not redraw the modules.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.presentation.error.UiState

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun LocationFragment.observeWeatherStates() {
    viewModel.viewState
        .map { it.weatherViewState }
        .distinctUntilChanged()
        .collectLatest { viewState ->
            when (viewState) {
                is UiState.Success -> {
                    updateHeaderState(viewState.data.header)
                    updateWeatherModules(viewState.data.modules)
                    updateLastUpdateMessage(viewState.data.lastUpdateTime)
                    updateShareCurrentConditionState(viewState.data.header)
                }
                is UiState.Error -> {
                    // On error only the header and share state are cleared, while modules and the
                    // last-update message keep their earlier values; loading and other states
                    // change nothing.
                    updateHeaderState(headerState = null)
                    updateShareCurrentConditionState(header = null)
                }
                else -> {
                }
            }
        }
}
