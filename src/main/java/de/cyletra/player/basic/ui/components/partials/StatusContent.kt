/*
 * Draws the player's status line as one padded row that holds either a localized live label or a
 * current/total time string. Both status composables put their Text inside the shared row wrapper.
 * The time variant formats each Long with toFormattedTime before filling a two-argument string
 * resource. The previews render each variant inside the basic UI theme.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.BasicPlayerPreviewProvider
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.extensions.toFormattedTime
import de.cyletra.player.basic.ui.themes.BasicUITheme

@Composable
fun StatusContent(content: @Composable () -> Unit) {
    // Every status text shares this padding and this left-aligned, vertically centred row, so a
    // change here changes both variants.
    Row(
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

@Composable
fun LiveStatusText() {
    StatusContent {
        Text(
            text = stringResource(R.string.basic_ui_player_live),
            modifier = Modifier.testTag("status_text_live")
        )
    }
}

@Composable
fun PlayerTimestampsText(currentPosition: Long, totalDuration: Long) {
    // Each formatted string is cached per value, so a recomposition that changes only the position
    // reformats only the position, not the duration.
    val currentPositionText = remember(currentPosition) { currentPosition.toFormattedTime() }
    val totalDurationText = remember(totalDuration) { totalDuration.toFormattedTime() }

    StatusContent {
        Text(
            text = stringResource(
                R.string.basic_ui_player_timestamps,
                currentPositionText,
                totalDurationText
            ),
            modifier = Modifier.testTag("status_text_timestamp")
        )
    }
}

@Composable
@Preview()
fun PlayerLiveStatusPreview() {
    BasicUITheme {
        LiveStatusText()
    }
}

@Composable
@Preview
fun PlayerTimestampsTextPreview(
    @PreviewParameter(BasicPlayerPreviewProvider::class) previewData: Pair<Boolean, PlayerBasicTimestamps>
) {
    BasicUITheme {
        PlayerTimestampsText(
            previewData.second.currentPositionInSec,
            previewData.second.totalDurationInSec
        )
    }
}
