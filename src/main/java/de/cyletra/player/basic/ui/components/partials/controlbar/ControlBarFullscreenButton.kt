/*
 * Shows a fullscreen toggle button whose icon reflects the current state and whose click asks the
 * caller to switch to the opposite state.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics

import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants

@Composable
fun ControlBarFullscreenButton(
    isFullscreen: Boolean,
    setFullscreen: (context: Context, isFullscreen: Boolean) -> Unit,
) {
    val context = LocalContext.current

    val id = when (isFullscreen) {
        true -> R.drawable.icon_basic_ui_fullscreen_min
        else -> R.drawable.icon_basic_ui_fullscreen_max
    }

    ControlBarButton(
        id,
        Modifier.testTag("control_btn_fullscreen").semantics(mergeDescendants = false) {
            // Publishes the current icon resource id as a semantics property next to the test tag,
            // so the shown icon can be read from the semantics tree.
            with(PlayerUIConstants) { drawableId = id }
        }
    ) {
        // Passes the inverted flag, so a click while fullscreen requests false, together with the
        // context read during composition.
        setFullscreen(context, !isFullscreen)
    }
}
