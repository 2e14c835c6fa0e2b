package de.elletec.wetter.presentation.forecast

import android.content.Context
import android.graphics.Bitmap

/**
 * Writes the captured current condition into the shared image cache and opens the share chooser
 * for it. Without a bitmap there is nothing to share.
 */
internal fun Context.writeCurrentConditionImage(filename: String, bitmap: Bitmap?) {
    bitmap?.let { ShareImageBlock(this, filename, it).share() }
}
