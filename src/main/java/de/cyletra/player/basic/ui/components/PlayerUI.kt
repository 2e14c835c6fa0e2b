/*
 * Draws a full-screen player overlay from a StateFlow of UI state. A tap anywhere toggles the
 * controls through PlayerActions. While the controls are visible, a dimmed gradient fades in with
 * VOD controls (given timestamps) or live controls. A spinner shows only when loading while the
 * controls are hidden. A non-null error also adds an error view whose retry calls onReload, and
 * two previews drive it with fixed state and no-op actions.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.cyletra.player.basic.ui.components.content.PlayerUILive
import de.cyletra.player.basic.ui.components.content.PlayerUIVod
import de.cyletra.player.basic.ui.components.partials.PlayerUIErrorView
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicContentType
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.themes.BasicUITheme
import de.cyletra.vp2gen.error.PlayerCoreError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared by every composition; darkens from 25% black at the top to 50% at the bottom.
 */
private val dimmedOverlayBrush = Brush.verticalGradient(
    colors = listOf(
        Color.Black.copy(alpha = 0.25f),
        Color.Black.copy(alpha = 0.5f)
    )
)

@Composable
fun PlayerUI(
    contentType: PlayerBasicContentType?,
    playerUiState: StateFlow<PlayerBasicUiState>,
    playerActions: PlayerActions,
    e: PlayerCoreError? = null
) {
    // Recomposes on each new state and pauses collection while the lifecycle is below STARTED, so
    // reads of uiState below always see the latest emission.
    val uiState by playerUiState.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // The click decides from the current isUiVisible, so repeated taps alternate
                // between hiding and showing the controls.
                if (uiState.isUiVisible) playerActions.hideControls() else playerActions.showControls(
                    true
                )
            }
            .testTag("player_ui"),
        contentAlignment = Alignment.Center
    ) {

        androidx.compose.animation.AnimatedVisibility(
            visible = uiState.isUiVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(dimmedOverlayBrush),
                contentAlignment = Alignment.TopStart
            ) {
                // A null content type still shows the dimmed gradient, just with no controls on
                // it.
                when (contentType) {
                    is PlayerBasicContentType.Video -> PlayerUIVod(
                        playerUiState,
                        playerActions,
                        contentType.timestamps
                    )

                    is PlayerBasicContentType.Live -> PlayerUILive(
                        playerUiState,
                        playerActions
                    )

                    null -> Unit
                }
            }

        }
        // Keeps the spinner and the controls apart: loading with the controls visible shows no
        // spinner, while loading with them hidden centres it in the Box.
        if (uiState.isLoading && !uiState.isUiVisible) {
            CircularProgressIndicator(
                modifier = Modifier.testTag("loading_indicator")
            )
        }
    }

    // Emitted after the Box rather than inside it, so its placement relative to the overlay is set
    // by whatever layout calls PlayerUI.
    e?.let {
        PlayerUIErrorView(it) {
            playerActions.onReload()
        }
    }
}

@VideoUIPreviews
@Composable
fun PlayerUIVodPreview(
    @PreviewParameter(
        BasicPlayerPreviewProvider::class,
        limit = 2
    ) previewData: Pair<Boolean, PlayerBasicTimestamps>
) {
    BasicUITheme {
        Box(
            modifier = Modifier.background(Color.White.copy(alpha = 0.3f))
        )
        // previewData.first fills the third state argument while the first two stay true, and
        // limit = 2 caps the previews at two provider values; the empty PlayerActions object
        // compiles only because every member has a default body.
        PlayerUI(
            contentType = PlayerBasicContentType.Video(previewData.second),
            playerUiState = MutableStateFlow(
                PlayerBasicUiState(
                    true, true, previewData.first
                )
            ),
            playerActions = object : PlayerActions {}
        )
    }
}

@VideoUIPreviews
@Composable
fun PlayerUILivePreview(
    @PreviewParameter(
        BasicPlayerPreviewProvider::class,
        limit = 2
    ) previewData: Pair<Boolean, PlayerBasicTimestamps>
) {
    BasicUITheme {
        Box(
            modifier = Modifier.background(Color.White.copy(alpha = 0.3f))
        )
        // Same state as the VOD preview, but the live branch ignores previewData.second.
        PlayerUI(
            contentType = PlayerBasicContentType.Live,
            playerUiState = MutableStateFlow(
                PlayerBasicUiState(
                    true, true, previewData.first
                )
            ),
            playerActions = object : PlayerActions {}
        )
    }
}
