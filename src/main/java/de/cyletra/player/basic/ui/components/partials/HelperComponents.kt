package de.cyletra.player.basic.ui.components.partials

import android.app.Activity
import android.view.WindowManager
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

//region Main Components
// This block contains the main, top-level, exported components of this file.
// These are the components you will typically use in your UI.

/**
 * This is a wrapper component you can use but is not required.
 *
 * It sets the minimum interactive component size to 0.dp, so material components such as icon buttons
 * are not padded to a larger touch target and take less space on the screen.
 *
 * @param content The content of the component.
 */
@Composable
fun WithoutInternalPadding(content: @Composable () -> Unit) {
    // Applies to every descendant in content, not only direct children, so nested Material
    // components also lose their enlarged touch targets.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
        content()
    }
}

/**
 * This is a wrapper component you can use but is not required.
 *
 * Use this component to keep the screen on during video playback.
 *
 * The component is not visual it is just using side effects to add FLAG_KEEP_SCREEN_ON to the window which will automatically be removed again when not needed anymore.
 */
@Composable
fun KeepScreenOn() {
    // The context must be an Activity itself; a wrapped context makes this cast throw
    // ClassCastException.
    val activity = LocalContext.current as Activity
    // Keyed on the window, so if the window changes, the flag is cleared on the old one and set on
    // the new one.
    DisposableEffect(activity.window) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
