package de.cyletra.player.basic.ui.components.partials

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.BasicPlayerPreviewProvider
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.components.VideoUIPreviews
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.SeekAction

/**
 * Reusable on-screen control button rendered as an icon button.
 *
 * @param drawable Drawable resource id shown by the button.
 * @param modifier Modifier applied to the underlying icon button.
 * @param buttonSize Size of the inner icon.
 * @param containerSize Size of the icon container.
 * @param onClick Click action.
 */
@Composable
fun OnScreenControlButton(
    @DrawableRes drawable: Int,
    modifier: Modifier = Modifier,
    buttonSize: Dp = PlayerUIConstants.ONSCREEN_BUTTON_SMALL,
    containerSize: Dp = PlayerUIConstants.ONSCREEN_BUTTON_SMALL_CONTAINER,
    onClick: () -> Unit,
) {
    // containerSize sets the clickable area and buttonSize only the drawn icon, so the tappable
    // area can exceed the visible image.
    IconButton(
        onClick = onClick,
        modifier = modifier.size(containerSize),
    ) {
        Image(
            imageVector = ImageVector.vectorResource(drawable),
            contentDescription = null,
            modifier = Modifier.size(buttonSize),
        )
    }
}

/**
 * Renders the on-screen controls for a basic player (play/pause, and optional seek buttons).
 *
 * @param isPlaying Indicates if the player is currently playing or paused.
 * @param modifier Modifier for the component.
 * @param showSeekButtons If true, show seek Rewind and FastForward icons.
 * @param onPlayPauseClick Called when the Play or Pause icon is tapped.
 * @param onSeek Called with a [SeekAction] when seek (skip) icons are tapped.
 */
@Composable
fun OnScreenControls(
    isPlaying: Boolean,
    modifier: Modifier = Modifier,
    showSeekButtons: Boolean = true,
    onPlayPauseClick: () -> Unit,
    onSeek: ((SeekAction) -> Unit)? = null,
) {
    // Buttons keep fixed spacing and the group stays centred whether or not the seek buttons are
    // shown.
    Row(
        modifier = modifier.testTag("on_screen_controls"),
        horizontalArrangement = Arrangement.spacedBy(
            space = PlayerUIConstants.ONSCREEN_BUTTONS_SPACING,
            alignment = Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When onSeek is null the seek buttons are still drawn when showSeekButtons is true, but
        // tapping them does nothing.
        if (showSeekButtons) {
            OnScreenControlButton(
                drawable = R.drawable.icon_basic_ui_prev_skip,
                modifier = Modifier.testTag("osc_prev_skip"),
                onClick = { onSeek?.invoke(SeekAction.Rewind) },
            )
        }
        // Play/pause uses the big sizes, while the seek buttons keep the small defaults, so it
        // stays the largest control between them.
        OnScreenControlButton(
            drawable = if (isPlaying) {
                R.drawable.icon_basic_ui_pause
            } else {
                R.drawable.icon_basic_ui_play
            },
            modifier = Modifier.testTag(if (isPlaying) "osc_pause" else "osc_play"),
            buttonSize = PlayerUIConstants.ONSCREEN_BUTTON_BIG,
            containerSize = PlayerUIConstants.ONSCREEN_BUTTON_BIG_CONTAINER,
            onClick = onPlayPauseClick,
        )
        if (showSeekButtons) {
            OnScreenControlButton(
                drawable = R.drawable.icon_basic_ui_ff_skip,
                modifier = Modifier.testTag("osc_ff_skip"),
                onClick = { onSeek?.invoke(SeekAction.Forward) },
            )
        }
    }
}

/**
 * Only the first two provider entries are rendered, and only the Boolean drives isPlaying; the
 * timestamps are unused here.
 */
@VideoUIPreviews
@Composable
internal fun OnScreenControlsPreview(
    @PreviewParameter(
        limit = 2,
        provider = BasicPlayerPreviewProvider::class,
    ) previewData: Pair<Boolean, PlayerBasicTimestamps>,
) {
    OnScreenControls(
        isPlaying = previewData.first,
        onPlayPauseClick = {},
        onSeek = {},
    )
}
