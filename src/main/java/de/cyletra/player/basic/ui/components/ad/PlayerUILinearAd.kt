/*
 * Draws the overlay shown over a linear ad. A clickable box forwards taps to the play/pause
 * action. Inside it sit a top row with the optional ad-choices button, a control row with the slot
 * counter, remaining time and optional fullscreen button, and a progress bar, plus a centred play
 * icon while paused. The invoke entry reads one PlayerBasicUIAdViewModel.State and hands its parts
 * to private composables, which skip the control row and the progress bar when their nullable
 * sub-states are null. Button presses go straight to PlayerUILinearAdActions, while the progress
 * bar drives its own animation in a coroutine.
 */
package de.cyletra.player.basic.ui.components.ad

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.VideoUIPreviews
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButton
import de.cyletra.player.basic.ui.data.PlayerUILinearAdActions
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Overlay UI for linear advertisement playback.
 *
 * Displays ad progress, fullscreen toggle, and the to-advisor button.
 */
internal object PlayerUILinearAd {
    /**
     * @param state [PlayerBasicUIAdViewModel.State] current ad playback state.
     * @param actions [PlayerUILinearAdActions] callbacks for ad controls.
     * @param modifier UI modifier.
     */
    @Composable
    operator fun invoke(
        state: PlayerBasicUIAdViewModel.State,
        actions: PlayerUILinearAdActions,
        modifier: Modifier = Modifier
    ) {
        // Read here because the fullscreen action needs a Context, and the click lambda runs
        // outside composition, where LocalContext cannot be read.
        val context = LocalContext.current
        // Taps on the overlay that no inner button consumes toggle play/pause.
        Box(modifier = modifier.clickable { actions.onPlayPauseClicked() }.testTag("ad_overlay"), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                TopBar(
                    toAdvisorButtonVisible = state.toAdvisorButtonVisible,
                    toAdvisorButtonEnabled = state.toAdvisorButtonEnabled,
                    onToAdvisorButtonClicked = actions::onToAdvisorButtonClicked
                )
                // The weighted spacer takes the free height, pushing the control row and the
                // progress bar below the top row.
                Spacer(Modifier.weight(1F))
                // When controlBarState is null, no control row is drawn at all.
                state.controlBarState?.let {
                    ControlBar(
                        state = it,
                        onFullscreenButtonClicked = { actions.onFullscreenButtonClicked(context) },
                        modifier = Modifier
                    )
                }
                // When progressState is null the bar is left out. Since it comes last, it sits at
                // the bottom of the column.
                state.progressState?.let { ProgressBar(it) }
            }
            // This is drawn after the column, so the icon lies above it. matchParentSize centres
            // it over the whole overlay.
            if (state.paused) {
                Box(
                    modifier = Modifier.matchParentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_basic_ui_play),
                        contentDescription = "play_icon",
                        modifier = Modifier.size(64.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }

    /**
     * A weighted spacer comes before the ad-choices button, which puts the button at the right.
     * When the button is hidden, the row holds only the spacer. Visibility and enablement are
     * separate flags, so the button can show while ignoring taps.
     */
    @Composable
    private fun TopBar(
        toAdvisorButtonVisible: Boolean,
        toAdvisorButtonEnabled: Boolean,
        onToAdvisorButtonClicked: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier.weight(1F))
            if (toAdvisorButtonVisible) {
                TextButton(
                    onClick = onToAdvisorButtonClicked,
                    modifier = Modifier.testTag("ad_overlay_to_advisor_button"),
                    enabled = toAdvisorButtonEnabled
                ) {
                    Text(
                        text = stringResource(R.string.basic_ui_player_your_ad_choices),
                        color = Color.White,
                        textDecoration = TextDecoration.Underline,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    /**
     * Puts the slot counter and remaining time at the left, after 20 dp of start padding. When
     * allowFullscreen is set, the weighted spacer pushes the fullscreen button to the right edge,
     * 4 dp in.
     */
    @Composable
    private fun ControlBar(
        state: PlayerBasicUIAdViewModel.ControlBarState,
        onFullscreenButtonClicked: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier.padding(start = 20.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AdSlotProgressDescription(
                currentAdSlotIndex = state.currentAdIndex,
                adSlotCount = state.adGroupLength,
                durationLeft = state.durationLeft
            )
            Spacer(Modifier.weight(1F))
            if (state.allowFullscreen) {
                ControlBarButton(
                    id = R.drawable.icon_basic_ui_full_screen_filled,
                    modifier = modifier.testTag("ad_overlay_fullscreen_button"),
                    onClick = onFullscreenButtonClicked
                )
            }
        }
    }

    @Composable
    private fun AdSlotProgressDescription(
        currentAdSlotIndex: Int,
        adSlotCount: Int,
        durationLeft: Duration
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // Builds one styled string made of a bold ad label, a space, the formatted slot count,
            // a bold bullet and the formatted remaining time.
            val text = buildAnnotatedString {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(stringResource(R.string.basic_ui_player_ad))
                }
                append(" ")
                append(stringResource(R.string.basic_ui_player_ad_group_count, currentAdSlotIndex, adSlotCount))
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" • ")
                }
                // toComponents splits the duration into whole minutes and seconds and drops the
                // nanoseconds. 20 s gives 0 and 20, 95 s gives 1 and 35, and 20.9 s still gives 0
                // and 20.
                append(
                    durationLeft.toComponents { minutes, seconds, _ ->
                        stringResource(
                            R.string.basic_ui_player_ad_group_duration,
                            minutes,
                            seconds
                        )
                    }
                )
            }
            Text(
                text = text,
                fontSize = 12.sp
            )
        }
    }

    @Composable
    private fun ProgressBar(state: PlayerBasicUIAdViewModel.ProgressState) {
        // remember has no key, so the Animatable keeps its value across recompositions. A later
        // state's startValue is not applied while this bar stays in composition.
        val progressValue = remember { Animatable(state.startValue) }
        val progressColor = colorResource(R.color.ad_progress)
        LinearProgressIndicator(
            progress = { progressValue.value },
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .testTag("ad_overlay_progress_bar"),
            color = progressColor
        )
        // Keyed on paused, so every pause or resume cancels the running coroutine and starts a new
        // one with the current state.
        LaunchedEffect(state.paused) {
            // Hold the bar while paused, otherwise run linearly to the end over the remaining duration.
            if (state.paused && state.animationDuration.isPositive()) {
                // stop freezes the value where it is. The relaunch on resume continues from that
                // point.
                progressValue.stop()
            } else {
                // animateTo starts from the current value. With the preview's 0.3 and 10 s, tween
                // gets 10000 ms and the bar moves linearly from 0.3 to 1. After a pause at 0.65 it
                // covers only the remaining 0.35, but over the full animationDuration of the
                // current state.
                progressValue.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = state.animationDuration.toInt(DurationUnit.MILLISECONDS), easing = LinearEasing)
                )
            }
        }
    }
}

@VideoUIPreviews
@Composable
private fun PlayerUILinearAdPreview() {
    // The positional flags give paused false and a visible, enabled to-advisor button. The
    // action object compiles with no overrides only because every
    // PlayerUILinearAdActions member has a default body.
    PlayerUILinearAd(
        state = PlayerBasicUIAdViewModel.State(
            PlayerBasicUIAdViewModel.ProgressState(false, 0.3f, 10.toDuration(DurationUnit.SECONDS)),
            PlayerBasicUIAdViewModel.ControlBarState(1, 3, 20.toDuration(DurationUnit.SECONDS), true),
            false,
            true,
            true
        ),
        actions = object : PlayerUILinearAdActions {}
    )
}
