/*
 * Maps each incoming content state to its ad-playing flag and emits it downstream, passing
 * repeated values through unchanged.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.vp2gen.model.meta.PlayerContentState
import kotlinx.coroutines.flow.FlowCollector

internal class AdPlayingFlowCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<PlayerContentState> {
    override suspend fun emit(value: PlayerContentState) {
        downstream.emit(value.isAdPlaying)
    }
}
