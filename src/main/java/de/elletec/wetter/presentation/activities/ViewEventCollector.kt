/*
 * Collects view events from a flow and forwards each to the activity: the GPS activation fragment,
 * a Firebase error snackbar carrying the event's message, or a widget update.
 */
package de.elletec.wetter.presentation.activities

import kotlin.NoWhenBranchMatchedException

import kotlinx.coroutines.flow.FlowCollector

internal class ViewEventCollector(private val activity: HomeActivity) : FlowCollector<HomeActivityViewModel.ViewEvent> {
    override suspend fun emit(it: HomeActivityViewModel.ViewEvent) {
        when(it) {
            is HomeActivityViewModel.ViewEvent.StartActivateGpsFragment -> {
                activity.startActivateGpsFragment()
            }
            is HomeActivityViewModel.ViewEvent.ShowSnackbarFirebaseErrorMessage -> {
                activity.showSnackBarFirebaseErrorMessage(it.errorMessage)
            }
            HomeActivityViewModel.ViewEvent.StartWidgetUpdate -> {
                activity.startWidgetsUpdate()
            }
            else -> {
                // Any other event type throws, so each new event needs its own branch.
                throw NoWhenBranchMatchedException()
            }
        }

    }

}
