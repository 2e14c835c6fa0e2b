package de.cyletra.player.basic.ui.components.partials.controlbar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import de.cyletra.player.basic.ui.R

/**
 * Icon button for the ControlBar, called the share button.
 *
 * @param onClick called with the current context when the button is clicked
 */
@Composable
fun ControlBarShareButton(onClick: (Context) -> Unit) {
    // LocalContext can be read only during composition, not in the click lambda, so it is captured
    // here and passed on each click.
    val context = LocalContext.current
    ControlBarButton(
        id = R.drawable.icon_basic_ui_share,
        modifier = Modifier
            .testTag(tag = "control_btn_share"),
        onClick = { onClick(context) }
    )
}
