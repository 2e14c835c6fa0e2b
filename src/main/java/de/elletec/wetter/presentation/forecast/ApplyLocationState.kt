/*
 * Applies one location UI state to the fragment, hiding the splash screen once loading ends and,
 * on success, showing the location name.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.error.isLoading

internal suspend fun LocationFragment.applyLocationState(state: UiState<LocationViewModel.LocationViewState>) {
    if (!state.isLoading()) (activity as? HomeActivity)?.setIsSplashScreenShown(false)
    if (state is UiState.Success) {
        // Screen views are reported only while the fragment is resumed, but the name update below
        // runs in every success case.
        if (isResumed) viewModel.reportScreenView(state.data)
        updateLocationName(
            state.data.displayName,
            state.data.displayNameExtra,
            state.data.key.type
        )
    }
}
