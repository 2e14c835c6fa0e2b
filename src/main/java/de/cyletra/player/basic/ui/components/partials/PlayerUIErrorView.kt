/*
 * Renders a full-area error state from a PlayerCoreError, with the title, body and action chosen
 * by a single type check. The composable keeps no state of its own. Its only way back to the
 * caller is the reload button's onReload, and both the container and that button carry test tags.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.vp2gen.error.PlayerCoreError

/**
 * Covers the player with the error: a geoblocked video says so and offers no retry; any other
 * error offers [onReload].
 */
@Composable
fun PlayerUIErrorView(error: PlayerCoreError, onReload: () -> Unit) {
    // Computed once so the title and the branch below agree; every other PlayerCoreError subtype
    // takes the generic path.
    val geoBlocked = error is PlayerCoreError.GeoBlocked
    // A black background with 24 dp padding fills the whole area, and the content is centred both
    // horizontally and vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(24.dp)
            .testTag(PlayerUIConstants.Test.ERROR_VIEW_CONTAINER),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The same flag picks the title string: the geoblocking title, or the generic error text
        // for all other errors.
        Text(
            text = stringResource(
                if (geoBlocked) R.string.player_error_dialog_geoblocking_title else R.string.basic_ui_player_error
            ),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // For geoblocking only the description is shown, and no button is composed, so onReload
        // cannot be triggered in this state.
        if (geoBlocked) {
            Text(
                text = stringResource(R.string.player_error_dialog_geoblocking_description),
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 8.dp),
            )
        } else {
            // onReload is passed straight through; hiding this view or retrying playback is left
            // entirely to the caller.
            TextButton(
                onClick = onReload,
                modifier = Modifier.testTag(PlayerUIConstants.Test.ERROR_BTN_RETRY),
            ) {
                Text(text = stringResource(R.string.basic_ui_player_reload), color = Color.White)
            }
        }
    }
}
