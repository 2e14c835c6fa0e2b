package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.player.basic.ui.data.SubtitleDropdownItem
import de.cyletra.player.basic.ui.data.SubtitleUiData
import kotlinx.coroutines.flow.FlowCollector

internal class SubtitleAvailableFlowCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<SubtitleUiData> {
    /**
     * An empty list, or one holding only the disable item, yields false.
     */
    override suspend fun emit(value: SubtitleUiData) {
        // True when at least one entry other than the "disable" item is offered
        downstream.emit(value.availableSubtitles.any { subtitle -> subtitle != SubtitleDropdownItem.Disable })
    }
}
