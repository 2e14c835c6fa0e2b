/*
 * After a three-second wait, hides the player controls, but only if playback is still running.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.player.basic.ui.data.UiVisibilityState
import de.cyletra.vp2gen.PlayerApi
import kotlinx.coroutines.delay

private suspend fun hideControlsIfPlaying(viewModel: PlayerBasicUIViewModel) {
    // Being cancellable, the wait lets a cancelled caller skip the hide entirely.
    delay(3000L)
    if (PlayerApi.controls.isPlaying()) {
        viewModel.uiVisibilityState.emit(UiVisibilityState.UiHidden)
    }
}
