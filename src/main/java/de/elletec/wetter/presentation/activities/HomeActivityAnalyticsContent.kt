package de.elletec.wetter.presentation.activities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import de.elletec.wetter.presentation.tracking.TrackingDataModel

/**
 * Renders the analytics overlay from the current tracking list and wires its clear and close
 * callbacks to the activity.
 */
@Composable
internal fun analyticsOverlayContent(state: State<List<TrackingDataModel>>, activity: HomeActivity) {
    val value = state.value

    // remembered callback clearing the collected tracking data
    // The callback is rebuilt only for a different activity instance, so the overlay otherwise
    // keeps a stable lambda.
    val onClearData = remember(activity) {
        fun() {
            activity.viewModel.clearTrackingData()
        }
    }

    // remembered callback deactivating the overlay
    // Closing stores the overlay as inactive in preferences, rather than only hiding the view.
    val onClose = remember(activity) {
        fun() {
            activity.preferencesDataSource.isAnalyticsOverlayActive = false
        }
    }

    AnalyticsOverlay(value, onClearData, onClose)
}
