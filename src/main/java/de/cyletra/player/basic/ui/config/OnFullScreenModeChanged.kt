/*
 * Callback that receives the new fullscreen state and a Context after each toggle.
 */
package de.cyletra.player.basic.ui.config

import android.content.Context

fun interface OnFullScreenModeChanged {
    fun onFullScreenModeChange(isFullscreen: Boolean, context: Context)
}
