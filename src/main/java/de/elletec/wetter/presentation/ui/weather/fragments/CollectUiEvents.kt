/*
 * Forwards each non-null UI event to the fragment's handler in emission order.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import kotlinx.coroutines.flow.filterNotNull

private suspend fun collectUiEvents(fragment: LocationFragment) =
    fragment.viewModel.uiEventsFlow
        .filterNotNull()
        .collect {
            fragment.handleUiEvents(it)
        }
