/*
 * Sealed set of optional features for a basic player UI: a share button carrying its click
 * callback, and a fullscreen mode that owns its observable on/off state.
 */
package de.cyletra.player.basic.ui.config

import android.content.Context

import com.google.android.exoplayer2.ui.PlayerView

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

sealed interface PlayerBasicUIConfig {

    data class WithShareButton(val onClick: OnShareButtonClicked) : PlayerBasicUIConfig

    class WithFullscreenMode(
        val forceLandscape: Boolean = false,
        private val onFullscreenModeChanged: OnFullScreenModeChanged? = null,
    ) : PlayerBasicUIConfig {

        private val isFullscreenState = MutableStateFlow(false)
        fun isFullscreen(): StateFlow<Boolean> = isFullscreenState.asStateFlow()

        internal val playerViewFlow: MutableStateFlow<PlayerView?> = MutableStateFlow(null)

        /**
         * The state flips before the callback runs, so the callback sees the new value; starting
         * from false, the first call reports true.
         */
        fun toggleFullscreen(context: Context) {
            isFullscreenState.value = !isFullscreenState.value
            onFullscreenModeChanged?.onFullScreenModeChange(isFullscreenState.value, context)
        }
    }
}
