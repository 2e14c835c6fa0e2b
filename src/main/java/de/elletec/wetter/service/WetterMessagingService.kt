/*
 * Turns each incoming push message into a background job instead of handling it inside the
 * messaging callback. The message's fields are copied into a WorkManager Data set under the
 * companion constants and enqueued as a one-time MessagingWorker request, which reads them back by
 * the same keys. New tokens are only logged.
 */
package de.elletec.wetter.service

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.di.component.DaggerActivityComponent

import timber.log.Timber

class WetterMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Timber.i("New token received: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The component is built and injected again on every message, before the payload is read.
        DaggerActivityComponent.builder().appComponent(WeatherApplication.app?.appComponent)
            .build().inject(this)
        // Title and body prefer the data payload and fall back to the notification part; for
        // example, a data title "Sturm" wins over any notification title, and if both are absent
        // the key holds null. The topic entry is taken from the sender field, not from the data
        // map.
        val data =
            Data.Builder().putString(REMOTE_MESSAGE_TITLE,
                remoteMessage.data[REMOTE_MESSAGE_TITLE] ?: remoteMessage.notification?.title)
                .putString(REMOTE_MESSAGE_BODY,
                    remoteMessage.data[REMOTE_MESSAGE_BODY] ?: remoteMessage.notification?.body)
                .putString(REMOTE_MESSAGE_GEOHASH, remoteMessage.data[REMOTE_MESSAGE_GEOHASH])
                .putString(REMOTE_MESSAGE_WEATHER_SYMBOL,
                    remoteMessage.data[REMOTE_MESSAGE_WEATHER_SYMBOL])
                .putString(REMOTE_MESSAGE_TOPIC, remoteMessage.from)
                .putString(REMOTE_MESSAGE_DEEP_LINK, remoteMessage.data[REMOTE_MESSAGE_DEEP_LINK])
                .build()
        val worker =
            OneTimeWorkRequestBuilder<MessagingWorker>().setInputData(data).build()
        WorkManager.getInstance(applicationContext).enqueue(worker)
    }

    companion object {
        const val REMOTE_MESSAGE_TITLE = "title"
        const val REMOTE_MESSAGE_BODY = "body"
        const val REMOTE_MESSAGE_GEOHASH = "geoHash"
        const val REMOTE_MESSAGE_WEATHER_SYMBOL = "weatherSymbol"
        const val REMOTE_MESSAGE_TOPIC = "topic"
        const val REMOTE_MESSAGE_DEEP_LINK = "ab_uri"
        const val CHANNEL_ID = "WETTER_NOTIFICATION_CHAN"
        const val GROUP_KEY = "de.wetter.Notification"
    }
}
