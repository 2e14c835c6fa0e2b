/*
 * Holds ready-made composable lambdas that render the audio, VOD and live player content with
 * fixed sample state and do-nothing callbacks. Each lambda builds its own MutableStateFlow values
 * inside its body, so no state is shared between samples, and because the flows are not wrapped in
 * remember, a recomposition rebuilds them with the same starting values. Storing the lambdas as
 * vals in nested objects means each lambda instance is created once and reused by every caller.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.cyletra.player.basic.ui.components.partials.LiveSeekbar
import de.cyletra.player.basic.ui.components.partials.LiveStatusText
import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.PosterImage

import kotlinx.coroutines.flow.MutableStateFlow

internal object ComposableSingletons {

    // Sample content for previewing the audio player UI
    object PlayerUIAudioKt {


        /**
         * Shows a paused track at position 42 of duration 100 with short headline texts; it is the
         * only audio sample that passes isSettingsVisible as true.
         */
        internal val lambda_1: @Composable () -> Unit = {
            val position = MutableStateFlow(42L)
            val duration = MutableStateFlow(100L)
            val isPlaying = MutableStateFlow(false)
            val headline = MutableStateFlow(Headline("Green Day"))
            val subHeadline = MutableStateFlow(Headline("Wake Me Up When September Ends"))
            val posterImage = MutableStateFlow(PosterImage(""))
            PlayerUIAudioContent(
                onSettingsClicked = {},
                onCloseClicked = {},
                onPlayPauseClicked = {},
                onSeekRequested = { },
                position = position,
                duration = duration,
                isPlaying = isPlaying,
                headline = headline,
                subHeadline = subHeadline,
                posterImage = posterImage,
                isSettingsVisible = true
            )
        }


        /**
         * Uses the same position, duration and paused state as lambda_1 but passes much longer
         * headline and sub-headline strings and hides settings.
         */
        internal val lambda_2: @Composable () -> Unit = {
            val position = MutableStateFlow(42L)
            val duration = MutableStateFlow(100L)
            val isPlaying = MutableStateFlow(false)
            val headline = MutableStateFlow(Headline("Lorem ipsum dolor sit"))
            val subHeadline = MutableStateFlow(
                Headline(
                    "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore"
                )
            )
            val posterImage = MutableStateFlow(PosterImage(""))
            PlayerUIAudioContent(
                onSettingsClicked = {},
                onCloseClicked = {},
                onPlayPauseClicked = {},
                onSeekRequested = { },
                position = position,
                duration = duration,
                isPlaying = isPlaying,
                headline = headline,
                subHeadline = subHeadline,
                posterImage = posterImage,
                isSettingsVisible = false
            )
        }


        /**
         * Repeats lambda_1's data with settings hidden and adds a modifier. The two chained
         * padding calls together give 30dp on all four sides.
         */
        internal val lambda_3: @Composable () -> Unit = {
            val position = MutableStateFlow(42L)
            val duration = MutableStateFlow(100L)
            val isPlaying = MutableStateFlow(false)
            val headline = MutableStateFlow(Headline("Green Day"))
            val subHeadline = MutableStateFlow(Headline("Wake Me Up When September Ends"))
            val posterImage = MutableStateFlow(PosterImage(""))
            PlayerUIAudioContent(
                onSettingsClicked = {},
                onCloseClicked = {},
                onPlayPauseClicked = {},
                onSeekRequested = { },
                position = position,
                duration = duration,
                isPlaying = isPlaying,
                headline = headline,
                subHeadline = subHeadline,
                posterImage = posterImage,
                isSettingsVisible = false,
                modifier = Modifier.padding(horizontal = 30.dp).padding(vertical = 30.dp),
            )
        }
    }

    // Sample content for previewing the VOD player UI
    object PlayerUIVodKt {
        /**
         * Sets the state to ready but not active, with hasBox false. The empty anonymous
         * PlayerActions object compiles only if every member of that interface has a default body,
         * so those defaults are what run on any action. The two PlayerBasicTimestamps values are
         * passed positionally as given.
         */
        internal val lambda_1: @Composable () -> Unit = {
            PlayerUIVod(
                playerState = MutableStateFlow(
                    PlayerBasicUiState(
                        playerIsReady = true,
                        playerIsActive = false,
                        hasBox = false,
                    )
                ),
                playerInterface = object : PlayerActions {},
                playerTimestamps = PlayerBasicTimestamps(0, 10)
            )
        }
    }

    // Sample content for previewing the live player UI
    object PlayerUILiveKt {
        /**
         * Calls both partials with no arguments, so they rely entirely on their own default
         * parameters. They are emitted one after the other with no layout container here, so how
         * they are placed depends on the caller's layout.
         */
        internal val lambda_1: @Composable () -> Unit = {
            LiveStatusText()
            LiveSeekbar()
        }

        /**
         * Uses the same ready, inactive, no-box state as the VOD sample. Unlike that sample, it
         * passes no timestamps argument.
         */
        internal val lambda_2: @Composable () -> Unit = {
            PlayerUILive(
                playerState = MutableStateFlow(
                    PlayerBasicUiState(
                        playerIsReady = true,
                        playerIsActive = false,
                        hasBox = false,
                    )
                ),
                playerInterface = object : PlayerActions {},
            )
        }
    }
}
