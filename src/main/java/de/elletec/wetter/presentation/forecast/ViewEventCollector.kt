/*
 * Receives share view events and, for a share-current-condition event, hands its bitmap to the
 * fragment to share.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.presentation.forecast.sharecurrentcondition.ShareCurrentConditionViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ViewEventCollector(
    private val fragment: LocationFragment
) : FlowCollector<ShareCurrentConditionViewModel.ViewEvent> {
    override suspend fun emit(value: ShareCurrentConditionViewModel.ViewEvent) {
        // The when has one branch; any other event subtype is ignored silently.
        when (value) {
            is ShareCurrentConditionViewModel.ViewEvent.ShareCurrentCondition -> {
                // Runs in the collecting coroutine, so sharing happens on whatever dispatcher
                // collection uses.
                fragment.shareCurrentCondition(value.bitmap)
            }
        }
    }
}
