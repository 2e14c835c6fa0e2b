/*
 * Turns a flow of player content states into a cold Boolean flow that reports, state by state,
 * whether an ad is playing.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.vp2gen.model.meta.PlayerContentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AdPlayingFlow(private val upstream: Flow<PlayerContentState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AdPlayingFlowCollector(collector))
    }
}
