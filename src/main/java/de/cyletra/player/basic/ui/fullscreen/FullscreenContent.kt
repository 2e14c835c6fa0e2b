package de.cyletra.player.basic.ui.fullscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.PlayerViewHost
import de.cyletra.player.basic.ui.components.PlayerBasicUI

/**
 * The fullscreen activity's content: the player view handed over by the fragment, with the player
 * UI of the same config over it. Once [visible] turns false (leaving fullscreen) the view is let go,
 * so the fragment can take it back.
 */
@Composable
internal fun FullscreenContent(
    activity: PlayerBasicUIFullscreenVideoPlayerActivity,
    visible: Boolean,
    playerView: PlayerView?,
) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        if (visible) {
            PlayerViewHost(playerView)
            PlayerBasicUI(playerUiUUID = activity.getPlayerUiConfigUUID(), fromFullscreen = true)
        }
    }
}
