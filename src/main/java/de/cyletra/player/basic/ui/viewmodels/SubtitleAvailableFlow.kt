/*
 * Turns a flow of subtitle UI data into a cold Boolean flow of whether any entry besides the
 * disable item is offered.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.player.basic.ui.data.SubtitleUiData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubtitleAvailableFlow(private val upstream: Flow<SubtitleUiData>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SubtitleAvailableFlowCollector(collector))
    }
}
