/*
 * Builds share data from the view model's header state and location name state, and sends it to
 * the share view model as an update intent each time either state changes.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.presentation.ui.share.ShareCurrentConditionViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Collects the header state and location label name data to populate the appropriate shared data object.
 */
class HeaderLocationCollector(private val fragment: LocationFragment) {

    suspend fun collect() {
        fragment.viewModel.run {
            // combine emits only after both flows have produced a value, then pairs each new value
            // with the latest of the other; collectLatest cancels unfinished handling of an older
            // pair.
            headerState.combine(locationNameState) { headerState, locationNameState ->
                headerState to locationNameState
            }.collectLatest { (header, locationName) ->
                fragment.shareCurrentConditionViewModel.sendViewIntent(
                    ShareCurrentConditionViewModel.ViewIntent.UpdateShareCurrentConditionData(
                        ShareCurrentConditionViewModel.ShareScreenData(header, locationName)
                    )
                )
            }
        }
    }
}
