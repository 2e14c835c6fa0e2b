/*
 * Turns a Firebase RemoteMessage into a system notification. handle first drops messages with no
 * displayable title, then drops messages whose geoHash does not match the leading stored location.
 * It then builds the notification from the remaining fields: a large icon from the weather symbol,
 * a group key from the sending topic, a tap intent from an optional deep link, and data title/body
 * overriding the notification payload. It creates the channel on Android O and later, then posts
 * with a random id. The static WetterMessagingService.isFirstNotification flag is shared state
 * that decides whether the posted item becomes the group summary. handle suspends on the database
 * lookup, so it must run inside a coroutine.
 */
package de.elletec.wetter.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Build

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.google.firebase.messaging.RemoteMessage

import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.utils.getDrawableResource
import de.elletec.wetter.presentation.utils.MappingUtils

import java.util.Random

import kotlin.math.max

import timber.log.Timber

/**
 * Custom Push Notification Handler.
 */
class PushNotificationHandler(
        private val context: Context,
        private val notificationManager: NotificationManager,
        private val dbRoomHelper: DBRoomHelper
) {
    suspend fun handle(remoteMessage: RemoteMessage) {
        // Data-only messages need a "title" key. Without it, and without a notification payload,
        // the message is ignored entirely.
        if (remoteMessage.notification != null || remoteMessage.data["title"] != null) {
            if (shouldBeFiltered(remoteMessage)) return

            val allNotifications = notificationManager.activeNotifications
            // The flag is true when none of this app's notifications are currently showing, and in
            // that case the new notification becomes the group summary.
            WetterMessagingService.isFirstNotification = allNotifications == null || allNotifications.isEmpty()

            val weatherSymbol = extractWeatherSymbol(remoteMessage)
            val random = Random()
            // Each push normally gets a fresh id, so pushes stack rather than replace one another.
            val pushNotificationId = random.nextInt()

            // This channel id must match the one in getNotificationChannel. On O and later, a
            // notification posted to a channel that was never created is not shown.
            val builder = NotificationCompat.Builder(context, "WETTER_NOTIFICATION_CHAN")
                    .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                    .setColor(ContextCompat.getColor(context, R.color.notification_tint))
                    .setContentTitle(remoteMessage.notification?.title)
                    .setContentText(remoteMessage.notification?.body)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setLargeIcon(weatherSymbol)
                    .setStyle(NotificationCompat.BigTextStyle())
                    .setCategory(NotificationCompat.CATEGORY_SOCIAL)
                    .setGroup(getTopicType(remoteMessage.from ?: ""))
                    .setGroupSummary(WetterMessagingService.isFirstNotification)
                    .setAutoCancel(true)

            val pendingIntent = createIntent(remoteMessage)
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent)
            }

            // These run after the builder's initial setup, so data values replace the notification
            // payload's title and body.
            remoteMessage.data["title"]?.let {
                builder.setContentTitle(it)
            }

            remoteMessage.data["body"]?.let {
                builder.setContentText(it)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists only updates its name and description.
                // The importance set at first creation stays.
                notificationManager.createNotificationChannel(getNotificationChannel())
            }

            notificationManager.notify(pushNotificationId, builder.build())

            // The flag is recomputed at the start of each handle call, so this reset only affects
            // other readers between calls.
            WetterMessagingService.isFirstNotification = false
        }
    }

    private fun getTopicType(remoteMessageTopic: String): String {
        // The first matching substring wins. A topic containing both "rain-" and "uv-" is grouped
        // under "rain-", and any topic matching none of these gets the default key.
        return when {
            remoteMessageTopic.contains("weather-report-") -> "weather-report-"
            remoteMessageTopic.contains("severe-weather-") -> "severe-weather-"
            remoteMessageTopic.contains("rain-") -> "rain-"
            remoteMessageTopic.contains("news-general") -> "news-general"
            remoteMessageTopic.contains("uv-") -> "uv-"
            remoteMessageTopic.contains("heat-") -> "heat-"
            remoteMessageTopic.contains("tropical-night-") -> "tropical-night-"
            else -> "de.wetter.Notification"
        }
    }

    // Drops pushes bound to a geo hash that doesn't match the leading location.
    private suspend fun shouldBeFiltered(remoteMessage: RemoteMessage): Boolean {
        // A missing or blank geoHash never filters a message.
        val geoHash = remoteMessage.data["geoHash"] ?: ""
        if (geoHash.isNotBlank()) {
            val location = dbRoomHelper.getLeadingLocation()
            val mainGeoHash = location?.geoHash ?: ""
            // This is a substring test: a leading hash "abcdef" accepts a pushed "abc". With no
            // leading location, mainGeoHash is "", so any non-blank pushed hash is filtered out.
            return !mainGeoHash.contains(geoHash)
        }
        return false
    }

    private fun getNotificationChannel(): NotificationChannel {
        // On O and later, this channel importance decides how intrusive the notification is. The
        // builder's priority only applies on older versions.
        val notificationChannel = NotificationChannel(
                "WETTER_NOTIFICATION_CHAN",
                context.getString(R.string.push_channel_name),
                NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.description = context.getString(R.string.push_channel_description)
        return notificationChannel;
    }

    private fun createIntent(remoteMessage: RemoteMessage): PendingIntent? {
        var deeplink: Uri? = null
        try {
            // Any exception while reading the link is logged and leaves deeplink null, so the tap
            // falls back to HomeActivity.
            remoteMessage.data["ab_uri"]?.let {
                deeplink = Uri.parse(it)
            }
        } catch (e: Exception) {
            Timber.e(e, "Couldn't extract uri from remote message $remoteMessage")
        }

        val intent: Intent
        if (deeplink != null) {
            intent = Intent(Intent.ACTION_VIEW, deeplink)
        } else {
            intent = Intent(context, HomeActivity::class.java)
        }
        // CLEAR_TOP finishes any activities above an existing instance of the target in its task,
        // so that instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Each push gets its own random request code. FLAG_IMMUTABLE is required on Android 12+,
        // and ONE_SHOT lets the intent fire only once.
        return PendingIntent.getActivity(
                context,
                Random().nextInt(),
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Returns null when the message has no "weatherSymbol", and the large icon is then omitted.
     */
    private fun extractWeatherSymbol(remoteMessage: RemoteMessage): Bitmap? {
        val weatherSymbol = remoteMessage.data["weatherSymbol"]
        var bitmap: Bitmap? = null

        if (weatherSymbol != null) {
            val svgImage = MappingUtils.iconMapping(weatherSymbol)
            val drawableResource = context.getDrawableResource(svgImage?.img)
            // If the mapped drawable cannot be loaded, a blank 48x48 RGB_565 bitmap stands in.
            val bitmapSVG = AppCompatResources.getDrawable(context, drawableResource)?.toBitmap()
                    ?: Bitmap.createBitmap(48, 48, Bitmap.Config.RGB_565)
            // Produces a square transparent ARGB bitmap whose side is the larger dimension. The
            // icon is drawn at the top-left, not centred: a 64x48 icon yields a 64x64 bitmap whose
            // bottom 16 rows stay transparent.
            val finalBitmap =
                    Bitmap.createBitmap(max(bitmapSVG.width, bitmapSVG.height),
                            max(bitmapSVG.width, bitmapSVG.height),
                            Bitmap.Config.ARGB_8888)
            val canvas = Canvas(finalBitmap)
            canvas.drawBitmap(bitmapSVG, 0f, 0f, Paint())
            bitmap = finalBitmap
        }
        return bitmap
    }
}
