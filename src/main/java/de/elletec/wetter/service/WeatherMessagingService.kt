/*
 * Handles Firebase Cloud Messaging callbacks: it stores refreshed registration tokens and turns
 * each incoming message into one analytics event plus one background job. onCreate must inject the
 * dependencies before the callbacks read the lateinit fields. onMessageReceived extracts title,
 * body, geohash, deep link and topic, and formats the send time. It reports the push as foreground
 * or received depending on the process state, then packs the same values into WorkManager input
 * data for MessagingWorker under the companion's key constants.
 */
package de.elletec.wetter.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.core.util.apiFormat
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.PushAnalytics
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import timber.log.Timber

class WeatherMessagingService : FirebaseMessagingService() {

    @Inject lateinit var preferencesDataSource: PreferencesDataSource
    @Inject lateinit var analyticsReporting: AnalyticsReporting

    override fun onCreate() {
        super.onCreate()
        (applicationContext as? WeatherApplication)?.appComponent?.inject(this)
    }

    override fun onNewToken(token: String) {
        preferencesDataSource.setFirebaseToken(token)
        Timber.i("New token received")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // STARTED or later means the app process has a started UI, which is treated as foreground.
        val isForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        // A value in the data payload wins over the notification block. The result is null only if
        // both are missing.
        val title: String? = remoteMessage.data[REMOTE_MESSAGE_TITLE] ?: remoteMessage.notification?.title
        val body: String? = remoteMessage.data[REMOTE_MESSAGE_BODY] ?: remoteMessage.notification?.body
        val geoHash = remoteMessage.data[REMOTE_MESSAGE_GEOHASH]
        val topic =
            PushTopic.getPushTopic(remoteMessage.from)?.firebaseTopic ?: PushTopic.NEWS.firebaseTopic
        val abUri = remoteMessage.data[REMOTE_MESSAGE_DEEP_LINK]
        val sentTime =
            Instant.ofEpochMilli(remoteMessage.sentTime).atZone(ZoneId.of("Europe/Berlin"))
                .truncatedTo(ChronoUnit.SECONDS).format(apiFormat)

        val pushAnalytics = PushAnalytics(
            title = title,
            description = body,
            geoHash = geoHash,
            time = sentTime,
            link = abUri,
            topic = topic,
            isPremium = PushTopic.getPushTopic(topic)?.isPremium
        )

        // Exactly one of the two events is reported for each message.
        if (isForeground) {
            analyticsReporting.reportPushForeground(pushAnalytics)
        } else {
            analyticsReporting.reportPushReceived(pushAnalytics)
        }

        val pushData = Data.Builder()
            .putString(REMOTE_MESSAGE_TITLE, title)
            .putString(REMOTE_MESSAGE_BODY, body)
            .putString(REMOTE_MESSAGE_GEOHASH, geoHash)
            .putString(REMOTE_MESSAGE_WEATHER_SYMBOL, remoteMessage.data[REMOTE_MESSAGE_WEATHER_SYMBOL])
            .putString(REMOTE_MESSAGE_TOPIC, topic)
            .putString(REMOTE_MESSAGE_DEEP_LINK, abUri)
            .putString(REMOTE_MESSAGE_SENT_TIME, sentTime)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(MessagingWorker::class.java)
            .setInputData(pushData)
            .build()
        // No unique work name is used, so every message enqueues its own independent request.
        WorkManager.getInstance(applicationContext).enqueue(workRequest)
    }

    companion object {
        const val CHANNEL_ID = "WETTER_NOTIFICATION_CHAN"
        const val GROUP_KEY = "de.wetter.Notification"

        /**
         * Most of these keys serve both as payload field names read from incoming messages and as
         * WorkManager Data keys, so renaming one changes both.
         */
        const val REMOTE_MESSAGE_TITLE = "title"
        const val REMOTE_MESSAGE_BODY = "body"
        const val REMOTE_MESSAGE_GEOHASH = "geoHash"
        const val REMOTE_MESSAGE_TOPIC = "topic"
        const val REMOTE_MESSAGE_WEATHER_SYMBOL = "weatherSymbol"
        const val REMOTE_MESSAGE_DEEP_LINK = "ab_uri"
        const val REMOTE_MESSAGE_SENT_TIME = "sentTime"
    }

}
