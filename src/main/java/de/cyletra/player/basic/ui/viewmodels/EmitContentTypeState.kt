/*
 * Copies a player content state's playing and buffering flags into the view model's flows.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.vp2gen.model.meta.PlayerContentState

internal suspend fun emitContentTypeState(
    viewModel: PlayerBasicUIViewModel,
    stateFlow: PlayerContentState
) {
    viewModel.isPlayingFlow.emit(stateFlow.isPlaying)
    // The buffering flag is what drives isLoadingFlow.
    viewModel.isLoadingFlow.emit(stateFlow.isBuffering)
}
