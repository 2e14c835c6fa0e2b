/*
 * Turns a flow of nullable video configs into a cold Boolean flow of whether the current video is
 * a livestream.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.vp2gen.model.meta.VideoConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LivestreamFlow(private val upstream: Flow<VideoConfig?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LivestreamFlowCollector(collector))
    }
}
