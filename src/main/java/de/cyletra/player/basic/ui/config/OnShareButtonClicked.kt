/*
 * Single-method callback run on a share button click, given a Context.
 */
package de.cyletra.player.basic.ui.config

import android.content.Context

fun interface OnShareButtonClicked {
    fun onShareButtonClicked(context: Context)
}
