/*
 * Lays out the live label as one vertically centred row with a test tag, so UI tests can find it.
 * The caller's modifier applies to the row only, not to the dot or the text.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants

/** The live label of a live stream's control bar: a red dot and "LIVE". */
@Composable
fun LiveIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier is extended, not replaced, so its own size or padding still applies
    // and the test tag is added after it.
    Row(
        modifier = modifier.testTag(PlayerUIConstants.Test.STATUS_TEXT_LIVE),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An 8 dp box with a circle-shaped red background draws the dot.
        Box(Modifier.size(8.dp).background(Color.Red, CircleShape))
        // The 6 dp start padding keeps the text apart from the dot.
        Text(
            text = stringResource(R.string.basic_ui_player_live),
            modifier = Modifier.padding(start = 6.dp),
        )
    }
}
