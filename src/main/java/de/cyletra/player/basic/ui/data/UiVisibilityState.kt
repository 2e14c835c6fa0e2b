/*
 * Exactly one of four states: UI hidden, UI visible, or one menu open.
 */
package de.cyletra.player.basic.ui.data

internal sealed interface UiVisibilityState {
    data object UiHidden : UiVisibilityState

    data object UiVisible : UiVisibilityState

    data object SubtitleMenuVisible : UiVisibilityState

    data object PlaybackSpeedMenuVisible : UiVisibilityState
}
