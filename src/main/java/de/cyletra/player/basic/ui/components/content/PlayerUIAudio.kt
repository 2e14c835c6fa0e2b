/*
 * Builds an audio player screen in Jetpack Compose with a poster and headlines, a timestamp line,
 * a seekbar and play/seek buttons. PlayerUIAudio resolves PlayerBasicAudioUIViewModel from a
 * dedicated Koin instance and supplies fallback flows for any missing metadata. It then passes the
 * view model's position, duration and playing flows, plus its command methods, into
 * PlayerUIAudioContent. The content composable collects those flows and keeps its own seek
 * position, which follows playback except while the user drags the seekbar; on release, the chosen
 * second is sent back through onSeek. Three previews render the screen with fixed metadata.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.cyletra.player.basic.ui.components.partials.PlayerTimestampsText
import de.cyletra.player.basic.ui.components.partials.Seekbar
import de.cyletra.player.basic.ui.components.partials.audio.AudioContentRow
import de.cyletra.player.basic.ui.components.partials.audio.AudioControlBarDefaultButtons
import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.basic.ui.data.PosterImage
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.basic.ui.themes.LocalPlayerBasicComposition
import de.cyletra.player.basic.ui.themes.PlayerBasicAudioUITheme
import de.cyletra.player.basic.ui.themes.PlayerBasicTheme
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicAudioUIViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf

/**
 * Entry point that wires the view model to the stateless content; metadata flows left null are
 * replaced, so the content always receives non-null StateFlows.
 */
@Composable
@Suppress("detekt:LongParameterList")
public fun PlayerUIAudio(
    modifier: Modifier = Modifier,
    isDarkMode: Boolean = false,
    headlineFlow: StateFlow<Headline>? = null,
    subHeadlineFlow: StateFlow<Headline>? = null,
    posterImageFlow: StateFlow<PosterImage>? = null,
    initialDuration: StateFlow<Long> = MutableStateFlow(0L),
    initialStartAtTime: StateFlow<Long> = MutableStateFlow(0L),
) {
    // Resolving inside KoinContext makes koinViewModel look up dependencies in
    // PlayerBasicUIKoinContext.koin instead of the application's global Koin instance.
    KoinContext(
        context = PlayerBasicUIKoinContext.koin,
    ) {
        // The two initial flows are handed to the view model as construction parameters; this
        // composable does not read them itself.
        val playerBasicAudioUIViewModel = koinViewModel<PlayerBasicAudioUIViewModel>(
            parameters = {
                parametersOf(initialDuration, initialStartAtTime)
            },
        )

        // Despite its name, currentDuration holds the playback position flow, not a duration.
        val currentDuration: StateFlow<Long> = playerBasicAudioUIViewModel.currentPositionInSecondsFlow
        val totalDuration: StateFlow<Long> = playerBasicAudioUIViewModel.totalDurationInSecondsFlow
        val isPlaying: StateFlow<Boolean> = playerBasicAudioUIViewModel.isPlayingFlow
        // A null argument is replaced by a flow that holds one fixed Headline, so the matching UI
        // shows that constant value.
        val headline: StateFlow<Headline> = headlineFlow ?: MutableStateFlow(Headline("", false))
        val subHeadline: StateFlow<Headline> = subHeadlineFlow ?: MutableStateFlow(Headline("", false))
        val posterImage: StateFlow<PosterImage> = posterImageFlow ?: MutableStateFlow(PosterImage("", false))
        // Each user action is forwarded as a lambda to the matching view model method; onSeek
        // passes the released position in seconds.
        PlayerUIAudioContent(
            modifier = modifier,
            isDarkMode = isDarkMode,
            currentPositionInSecondsFlow = currentDuration,
            totalDurationInSecondsFlow = totalDuration,
            isPlayingFlow = isPlaying,
            headlineFlow = headline,
            subHeadlineFlow = subHeadline,
            posterImageFlow = posterImage,
            onPlayPauseClick = { playerBasicAudioUIViewModel.togglePlayPause() },
            onSeekBackward = { playerBasicAudioUIViewModel.onSeekBackward() },
            onSeekForward = { playerBasicAudioUIViewModel.onSeekForward() },
            onSeek = { playerBasicAudioUIViewModel.onSeek(it) },
        )
    }
}

/**
 * Holds no playback logic of its own: everything arrives as flows and leaves through callbacks, so
 * it can be driven without a view model.
 */
@Suppress("LongParameterList", "LongMethod")
@Deprecated("Will be internal as soon as the Player UI can instantiate itself.")
@Composable
public fun PlayerUIAudioContent(
    modifier: Modifier = Modifier,
    isDarkMode: Boolean,
    currentPositionInSecondsFlow: StateFlow<Long>,
    totalDurationInSecondsFlow: StateFlow<Long>,
    isPlayingFlow: StateFlow<Boolean>,
    headlineFlow: StateFlow<Headline>,
    subHeadlineFlow: StateFlow<Headline>,
    posterImageFlow: StateFlow<PosterImage>,
    onPlayPauseClick: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
    onSeek: (timeInSeconds: Long) -> Unit,
) {
    // Keyed on isDarkMode, so toggling the flag replaces the theme; it is then provided through
    // LocalPlayerBasicComposition to everything inside.
    val playerBasicTheme: MutableState<PlayerBasicTheme> = remember(isDarkMode) {
        mutableStateOf(PlayerBasicTheme(isAudio = true, isDarkMode = isDarkMode))
    }

    // True while the displayed position should track playback; the seekbar callbacks clear and
    // restore it, and the LaunchedEffect below reads it.
    var updateSeekbarPosition = remember { mutableStateOf(true) }
    // Local position shown by the timestamps and the seekbar; it is keyed on the flow instance, so
    // a different flow restarts it from that flow's current value.
    val seekPositionInSec: MutableLongState = remember(currentPositionInSecondsFlow) {
        mutableLongStateOf(currentPositionInSecondsFlow.value)
    }
    CompositionLocalProvider(
        LocalPlayerBasicComposition provides playerBasicTheme.value,
    ) {
        PlayerBasicAudioUITheme {
            Box(
                modifier = Modifier.background(MaterialTheme.colorScheme.background),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = modifier
                        .padding(horizontal = 2.dp)
                        .padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // collectAsStateWithLifecycle only collects while the lifecycle is at least
                    // STARTED, so these values keep their last state while the screen is in the
                    // background.
                    val totalDuration by totalDurationInSecondsFlow.collectAsStateWithLifecycle()
                    val isPlaying by isPlayingFlow.collectAsStateWithLifecycle()
                    val posterImage by posterImageFlow.collectAsStateWithLifecycle()
                    val headline by headlineFlow.collectAsStateWithLifecycle()
                    val subHeadline by subHeadlineFlow.collectAsStateWithLifecycle()
                    AudioContentRow(
                        posterImage = posterImage,
                        headline = headline,
                        subHeadline = subHeadline,
                    )
                    // Reads the local seek position rather than the playback flow, so the time
                    // text follows the thumb while dragging.
                    PlayerTimestampsText(
                        currentPosition = seekPositionInSec.longValue,
                        totalDuration = totalDuration,
                    )
                    // Drag example: onSeekStarted(42) stops tracking and shows 42 while playback
                    // ticks are ignored; onSeekFinished restores tracking and calls onSeek(42). If
                    // the playback position then does not change, the effect below does not rerun,
                    // and 42 stays shown until the next new value arrives.
                    Seekbar(
                        currentPositionInSec = seekPositionInSec.longValue,
                        totalDurationInSec = totalDuration,
                        onSeekStarted = { seconds ->
                            updateSeekbarPosition.value = false
                            seekPositionInSec.longValue = seconds
                        },
                        onSeekFinished = {
                            updateSeekbarPosition.value = true
                            onSeek(seekPositionInSec.longValue)
                        },
                    )
                    AudioControlBarDefaultButtons(
                        isPlaying = isPlaying,
                        onPlayPauseClick = onPlayPauseClick,
                        onSeekForward = onSeekForward,
                        onSeekBackward = onSeekBackward,
                    )
                }
            }
        }

        // Collected in this outer scope so the effect can be keyed on each new position value.
        val currentPositionInSeconds by currentPositionInSecondsFlow.collectAsStateWithLifecycle()
        // Follow the playback position unless the user is dragging the seekbar.
        LaunchedEffect(currentPositionInSeconds) {
            // Skipping the write while tracking is off keeps incoming ticks from snapping the
            // thumb back under the user's finger.
            if (updateSeekbarPosition.value) {
                seekPositionInSec.longValue = currentPositionInSeconds
            }
        }
    }
}

/**
 * Dark preview: LocalInspectionMode is set to true for PlayerUIAudio and everything below it, and
 * fixed flows supply the headline, the subtitle and the poster URL.
 */
@Composable
@Preview(
    widthDp = 350,
    showBackground = true,
)
public fun PlayerUIAudioPreviewDark() {
    CompositionLocalProvider(value = LocalInspectionMode provides true) {
        PlayerUIAudio(
            isDarkMode = true,
            headlineFlow = MutableStateFlow(Headline("Podcast Headline", true)),
            subHeadlineFlow = MutableStateFlow(Headline("Podcast Subtitle", true)),
            posterImageFlow = MutableStateFlow(
                PosterImage(
                    url =
                    "https://cdn.media.example/logos/_53978da7a83194e361d66360895e50f90c53328a/" +
                        "1718247020_2872422e1034fb6f6000c5d9493f79c27a640e5b/3109aa5f319d9ad757cc633b6683466a77eb7521/" +
                        "Icon1080px.png",
                ),
            ),
        )
    }
}

/**
 * Light variant with isDarkMode false and false as the second Headline argument.
 */
@Composable
@Preview(
    widthDp = 350,
    showBackground = true,
    backgroundColor = 0x0,
)
public fun PlayerUIAudioPreviewLight() {
    CompositionLocalProvider(value = LocalInspectionMode provides true) {
        PlayerUIAudio(
            isDarkMode = false,
            headlineFlow = MutableStateFlow(Headline("Podcast Headline", false)),
            subHeadlineFlow = MutableStateFlow(Headline("Podcast Subtitle", false)),
            posterImageFlow = MutableStateFlow(
                PosterImage(
                    url =
                    "https://cdn.media.example/logos/_53978da7a83194e361d66360895e50f90c53328a/" +
                        "1718247020_2872422e1034fb6f6000c5d9493f79c27a640e5b/3109aa5f319d9ad757cc633b6683466a77eb7521/" +
                        "Icon1080px.png",
                ),
            ),
        )
    }
}

/**
 * Same inputs as the light preview except true as the Headline flag, shown inside the system UI
 * frame through showSystemUi.
 */
@Composable
@Preview(
    widthDp = 350,
    showBackground = true,
    showSystemUi = true,
)
public fun PlayerUIAudioPreviewAlternativePadding() {
    CompositionLocalProvider(
        value = LocalInspectionMode provides true,
    ) {
        PlayerUIAudio(
            isDarkMode = false,
            headlineFlow = MutableStateFlow(Headline("Podcast Headline", true)),
            subHeadlineFlow = MutableStateFlow(Headline("Podcast Subtitle", true)),
            posterImageFlow = MutableStateFlow(
                PosterImage(
                    url =
                    "https://cdn.media.example/logos/_53978da7a83194e361d66360895e50f90c53328a/" +
                        "1718247020_2872422e1034fb6f6000c5d9493f79c27a640e5b/3109aa5f319d9ad757cc633b6683466a77eb7521/" +
                        "Icon1080px.png",
                ),
            ),
        )
    }
}
