package de.cyletra.player.basic.ui.components.ad

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.components.VideoUIPreviews
import de.cyletra.player.basic.ui.data.PlayerUILinearAdActions
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Overlay UI for linear advertisement playback.
 *
 * Displays ad progress, fullscreen toggle, and the to-advisor button.
 * Shows only when ad is active and not loading.
 */
object PlayerUILinearAd {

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
        // Outside an active, fully loaded ad, nothing is emitted at all. The overlay and its tags
        // leave the tree rather than being hidden.
        if (state.inlineAdActive && !state.loading) {
            // LocalContext can only be read during composition, so it is captured here for the
            // fullscreen click lambda.
            val context = LocalContext.current
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .testTag(PlayerUIConstants.Test.LinearAd.AD_OVERLAY)
            ) {
                TextButton(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(20.dp)
                        .testTag(PlayerUIConstants.Test.LinearAd.TO_ADVISOR_BUTTON),
                    onClick = actions::onToAdvisorButtonClicked
                ) {
                    Text(
                        text = stringResource(R.string.basic_ui_player_to_advisor),
                        textDecoration = TextDecoration.Underline
                    )
                }
                // horizontalAlignment End pins any narrower child to the right edge of this bottom
                // column.
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.End
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) measures the bar after the button, so it takes whatever width
                        // the button leaves. Ad progress is display-only: seeking is off and the
                        // required callbacks do nothing. Both carry 10dp bottom padding so they
                        // stay level.
                        ProgressBarAd(
                            adProgressState = state.adProgressState,
                            seekEnabled = false,
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 20.dp)
                                .padding(bottom = 10.dp)
                                .testTag(PlayerUIConstants.Test.LinearAd.PROGRESS_BAR),
                            onSeekTo = { _, _ -> /* non-functional ad seeking */ },
                            onScrubbingChanged = { _, _ -> /* non-functional ad seeking */ }
                        )

                        // The click is wrapped so the context captured above reaches the action.
                        FullscreenButtonAd(
                            controlBarState = state.controlBarState,
                            modifier = Modifier
                                .padding(bottom = 10.dp)
                                .testTag(PlayerUIConstants.Test.LinearAd.FULLSCREEN_BUTTON),
                            onClick = { actions.onFullscreenButtonClicked(context) }
                        )
                    }
                }
            }
        }
    }
}

@VideoUIPreviews
@Composable
private fun PlayerUILinearAdPreview() {
    // The positional flags must give inlineAdActive true and loading false, or this preview
    // renders empty. The action object compiles with no overrides only because every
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
