/*
 * Replaces any visibility state with UiHidden whenever the player is hidden, and otherwise passes
 * the state through unchanged.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.player.basic.ui.data.UiVisibilityState

internal fun combineUiVisibility(state: UiVisibilityState, playerIsHidden: Boolean): UiVisibilityState {
    return if (playerIsHidden) {
        UiVisibilityState.UiHidden
    } else {
        state
    }
}
