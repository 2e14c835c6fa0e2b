/*
 * Tells whether weather notifications are switched off for this app, reading system notification
 * settings through the injected application context of this singleton.
 */
package de.elletec.wetter.data.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import de.elletec.wetter.di.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushChannelHelper @Inject constructor(
    @ApplicationContext
    private val context: Context
) {

    /**
     * Below API 26 this always returns false; on 26 and up, a missing channel falls back to the
     * app-wide switch alone.
     */
    fun isPushChannelDisabled(): Boolean {
        var chan: NotificationChannel? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(context)
            chan = notificationManager.notificationChannels.find { it.id == "WETTER_NOTIFICATION_CHAN" }
        } else {
            // Channels only exist from API 26 on
            return false
        }
        return if (chan != null) {
            // The channel counts as disabled if it is set to IMPORTANCE_NONE or if notifications
            // are blocked for the whole app.
            chan.importance == NotificationManager.IMPORTANCE_NONE || !NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            !NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

}
