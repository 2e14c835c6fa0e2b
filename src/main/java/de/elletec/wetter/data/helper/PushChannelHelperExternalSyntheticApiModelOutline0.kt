/*
 * Builds a NotificationChannel from an id, name and importance through an inline call that
 * requires API 26 or higher.
 */
package de.elletec.wetter.data.helper

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

@Suppress("NOTHING_TO_INLINE")
internal object PushChannelHelperExternalSyntheticApiModelOutline0 {
    @RequiresApi(Build.VERSION_CODES.O)
    inline fun m(id: String, name: CharSequence, importance: Int) = NotificationChannel(id, name, importance)
}
