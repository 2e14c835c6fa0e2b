/*
 * Publishes a player core error to the view model's error flow, then stops the player.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.error.PlayerCoreError

/**
 * The stop runs only after the emit returns.
 */
private suspend fun reportPlayerCoreError(viewModel: PlayerBasicUIViewModel, error: PlayerCoreError) {
    // report error
    viewModel._playerCoreErrorFlow.emit(error)
    // stop player
    PlayerApi.controls.stop()
}
