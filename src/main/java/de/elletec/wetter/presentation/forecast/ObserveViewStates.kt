/*
 * Maps each combined view state onto the fragment's widget visibility and error text;
 * collectLatest drops work for an older state once a newer one arrives.
 */
package de.elletec.wetter.presentation.forecast

import androidx.core.view.isVisible

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.error.isError
import de.elletec.wetter.presentation.error.isLoading
import de.elletec.wetter.presentation.error.isSuccess

import kotlinx.coroutines.flow.collectLatest

internal suspend fun LocationFragment.observeViewStates() {
    viewModel.viewState.collectLatest { viewState ->
        binding.progressBar.isVisible = viewState.locationViewState.isLoading()
        // The module list shows once the location has loaded unless the weather failed, so while
        // the weather is still loading it stays visible next to the recycler progress bar.
        binding.moduleRecyclerView.isVisible = viewState.locationViewState.isSuccess() && !viewState.weatherViewState.isError()
        binding.recyclerProgressBar.isVisible = viewState.locationViewState.isSuccess() && viewState.weatherViewState.isLoading()
        binding.errorText.isVisible = viewState.locationViewState.isError() || viewState.weatherViewState.isError()
        // When both states fail, the location error is shown; with no error the text is cleared to
        // an empty string.
        binding.errorText.text = when {
            viewState.locationViewState is UiState.Error -> viewState.locationViewState.errorMessage
            viewState.weatherViewState is UiState.Error -> viewState.weatherViewState.errorMessage
            else -> ""
        }
    }
}
