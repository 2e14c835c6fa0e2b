package de.cyletra.player.basic.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.components.PlayerBasicUI

/**
 * The fragment's content: the player view (while the fragment holds it, not the fullscreen
 * activity) with the player UI over it.
 */
@Composable
internal fun PlayerBasicUIContent(fragment: PlayerBasicUIFragment, exoPlayerView: State<PlayerView?>) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        PlayerViewHost(exoPlayerView.value)
        PlayerBasicUI(playerUiUUID = fragment.playerUiConfigUUID)
    }
}

/** Shows [playerView] in the composition; a new view replaces the old one. */
@Composable
internal fun PlayerViewHost(playerView: PlayerView?) {
    playerView ?: return
    key(playerView) {
        AndroidView(factory = { playerView }, modifier = Modifier.fillMaxSize())
    }
}
