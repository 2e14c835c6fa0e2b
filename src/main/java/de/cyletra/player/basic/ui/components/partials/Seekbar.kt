package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.components.BasicPlayerPreviewProvider
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.themes.BasicUITheme

/**
 * Draws a seek slider whose position is held entirely by the caller. Each drag or tap reports a
 * whole-second position through onSeekStarted, the thumb moves only when a new
 * currentPositionInSec comes back in, and onSeekFinished fires when the gesture ends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Seekbar(
    currentPositionInSec: Long,
    totalDurationInSec: Long,
    onSeekStarted: (Long) -> Unit,
    onSeekFinished: () -> Unit,
) {
    // The range runs from 0 to the total in seconds and is rebuilt only when totalDurationInSec
    // changes. For example, 3600 gives 0f..3600f, and a total of 0 gives 0f..0f.
    val seekPositionRange =
        remember(totalDurationInSec) { mutableStateOf(0f..totalDurationInSec.toFloat()) }
    // Remembered so that the thumb keeps one interaction source across recompositions.
    val thumbMutableInteractionSource = remember { MutableInteractionSource() }

    WithoutInternalPadding {
        // toLong drops the fraction, so 12.9 is reported as 12. systemGestureExclusion keeps drags
        // near the screen edges from starting system gestures.
        Slider(
            value = currentPositionInSec.toFloat(),
            onValueChange = { onSeekStarted.invoke(it.toLong()) },
            modifier =
                Modifier
                    .systemGestureExclusion()
                    .padding(horizontal = 10.dp)
                    .testTag("seekbar_vod"),
            onValueChangeFinished = onSeekFinished,
            thumb = { SliderDefaults.Thumb(interactionSource = thumbMutableInteractionSource, thumbSize = DpSize(20.dp, 20.dp)) },
            valueRange = seekPositionRange.value,
            track = { SliderDefaults.Track(sliderState = it, enabled = true, trackInsideCornerSize = 0.dp) },
        )
    }
}

// fake seekbar for live
@Composable
fun LiveSeekbar() {
    // A static 4dp bar in the primary colour that shows no position and takes no input.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(4.dp))
                .height(4.dp)
                .background(MaterialTheme.colorScheme.primary)
                .testTag("seekbar_live_fake"),
    )
}

/**
 * Wrapped in BasicUITheme so that MaterialTheme colours resolve from the app theme.
 */
@Composable
fun LiveSeekbarPreview() {
    BasicUITheme {
        LiveSeekbar()
    }
}

/**
 * Only the second element of the preview pair is used, and both callbacks do nothing.
 */
@Composable
fun SeekbarPreview(
    @PreviewParameter(BasicPlayerPreviewProvider::class) previewData: Pair<Boolean, PlayerBasicTimestamps>,
) {
    BasicUITheme {
        Seekbar(
            currentPositionInSec = previewData.second.currentPositionInSec,
            totalDurationInSec = previewData.second.totalDurationInSec,
            onSeekStarted = {},
            onSeekFinished = {},
        )
    }
}
