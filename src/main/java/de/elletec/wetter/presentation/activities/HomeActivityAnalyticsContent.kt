package de.elletec.wetter.presentation.activities

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import de.elletec.wetter.presentation.tracking.TrackingDataModel

/**
 * Renders the analytics overlay from the current tracking list and wires its clear and close
 * callbacks to the activity.
 */
internal class HomeActivityAnalyticsContent(private val data: State<List<TrackingDataModel>>, private val activity: HomeActivity) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        sourceInformation(composer, "C237@9826L33,238@9900L110,235@9729L303:HomeActivity.kt#r1mt3z")
        // Skips the whole body when nothing changed and recomposition allows skipping.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if(isTraceInProgress()) {
            traceEventStart(-1689675955, i, -1, "de.elletec.wetter.presentation.activities.HomeActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (HomeActivity.kt:235)")
        }
        val value = data.getValue()

        // remembered callback clearing the collected tracking data
        composer.startReplaceGroup(5004770)
        sourceInformation(composer, "CC(remember):HomeActivity.kt#9igjgp")
        // The callback is rebuilt only for a different activity instance, so the overlay otherwise
        // keeps a stable lambda.
        val activityChanged = composer.changedInstance(activity)
        var onClearData = composer.rememberedValue()
        if (activityChanged || onClearData === Composer.Empty) {
            onClearData = fun() {
                activity.viewModel.clearTrackingData()
            }
            composer.updateRememberedValue(onClearData)
        }
        composer.endReplaceGroup()

        // remembered callback deactivating the overlay
        composer.startReplaceGroup(5004770)
        sourceInformation(composer, "CC(remember):HomeActivity.kt#9igjgp")
        val activityChangedForClose = composer.changedInstance(activity)
        var onClose = composer.rememberedValue()
        // Closing stores the overlay as inactive in preferences, rather than only hiding the view.
        if (activityChangedForClose || onClose === Composer.Empty) {
            onClose = fun() {
                activity.preferencesDataSource.setAnalyticsOverlayActive(false)
            }
            composer.updateRememberedValue(onClose)
        }
        composer.endReplaceGroup()

        AnalyticsOverlay(value, onClearData as () -> Unit, onClose as () -> Unit, composer, 0x0)
        if(isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
