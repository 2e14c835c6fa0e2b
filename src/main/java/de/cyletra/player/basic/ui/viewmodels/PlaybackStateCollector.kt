/*
 * Collects boolean values and shows the controls each time a false value arrives.
 */
package de.cyletra.player.basic.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackStateCollector<T>(private val viewModel: PlayerBasicUIViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True values are ignored, so this collector never hides anything.
        if (!value) {
            viewModel.showControls(true)
        }
    }
}
