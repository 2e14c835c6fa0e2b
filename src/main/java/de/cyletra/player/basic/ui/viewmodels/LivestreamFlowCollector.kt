/*
 * Emits downstream, for each incoming video config, whether it marks a livestream.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.vp2gen.model.meta.VideoConfig
import kotlinx.coroutines.flow.FlowCollector

internal class LivestreamFlowCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<VideoConfig?> {
    override suspend fun emit(value: VideoConfig?) {
        // A null config counts as not live, so false is emitted.
        downstream.emit(value?.isLivestream == true)
    }
}
