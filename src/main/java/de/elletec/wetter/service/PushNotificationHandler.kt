/*
 * Filters a push by geo hash, then builds and posts it as a notification. handle asks
 * isGeoHashValid whether the push concerns the leading location or a subscribed topic, then
 * assembles the notification with a weather-symbol large icon, a topic-based group, a tap intent
 * from the deep link and a dismiss intent carrying the push fields. The current time in
 * milliseconds serves as both the notification id and the dismiss intent's request code.
 */
package de.elletec.wetter.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import de.elletec.wetter.R
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.theme.weather_secondary_variant
import de.elletec.wetter.presentation.util.MappingUtils
import kotlin.math.max
import timber.log.Timber

class PushNotificationHandler(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val getLeadingLocationUseCase: GetLeadingLocationUseCase,
    private val preferencesDataSource: PreferencesDataSource
) {

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "WETTER_NOTIFICATION_CHAN"
    }

    suspend fun handle(
        title: String?,
        body: String?,
        geoHash: String?,
        weatherSymbol: String?,
        topic: String?,
        deepLink: String?
    ) {
        if (!isGeoHashValid(geoHash)) {
            Timber.d("Push notification with geoHash: $geoHash got filtered out.")
            return
        }

        // Null and empty both count as no active notifications; only then is the new notification
        // marked as the group summary.
        val noActiveNotifications = notificationManager.activeNotifications?.isNullOrEmpty() ?: true

        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.wetter_de_notification_icon)
            .setColor(weather_secondary_variant.toArgb())
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setLargeIcon(extractWeatherSymbol(weatherSymbol))
            .setStyle(NotificationCompat.BigTextStyle())
            .setCategory(NotificationCompat.CATEGORY_SOCIAL)

        // Null or unknown topics fall back to one default group, so such pushes stack together.
        val group = PushTopic.getPushTopic(topic)?.firebaseTopic ?: "de.wetter.Notification"
        builder
            .setGroup(group)
            .setGroupSummary(noActiveNotifications)
            .setAutoCancel(true)

        createIntent(deepLink)?.let { builder.setContentIntent(it) }

        // Creating a channel whose id already exists does not add a second one, so this may run on
        // every push.
        notificationManager.createNotificationChannel(getNotificationChannel())

        // The millisecond clock truncated to Int keeps its lower 32 bits, so pushes posted in
        // different milliseconds get different ids and do not replace one another.
        val id = System.currentTimeMillis().toInt()
        builder.setDeleteIntent(createDismissIntent(id, title, body, geoHash, topic, deepLink))
        notificationManager.notify(id, builder.build())
    }

    private suspend fun isGeoHashValid(geoHash: String?): Boolean {
        // A push without a geo hash is not bound to a location and always passes the filter.
        if (geoHash.isNullOrEmpty()) return true

        return try {
            val leadingGeoHash = getLeadingLocationUseCase()?.geoHash ?: ""
            val preferenceGeoHashes = preferencesDataSource.getCustomSubscribedTopics()

            // Substring match: a push hash "u1h" passes when the leading location's hash is
            // "u1hx2" or when any subscribed topic contains "u1h". Without a leading location the
            // empty string matches nothing, leaving only the subscribed topics.
            leadingGeoHash.contains(geoHash) || preferenceGeoHashes.any { it.contains(geoHash) }
        } catch (e: Exception) {
            // If the geo hashes cannot be determined, the push notification is still shown.
            Timber.e(e, "Failed to determine if geoHash $geoHash of push notification is valid.")
            true
        }
    }

    private fun getNotificationChannel(): NotificationChannel {
        val name = context.getString(R.string.notification_push_channel_name)
        val descriptionText = context.getString(R.string.notification_push_channel_description)
        val importance = NotificationManager.IMPORTANCE_HIGH

        return NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance).apply {
            description = descriptionText
        }
    }

    private fun createIntent(deepLink: String?): PendingIntent? {
        val uri = try {
            deepLink?.toUri()
        } catch (e: Exception) {
            Timber.e(e, "Could not extract uri from remote message with deepLink: $deepLink")
            null
        }

        // A null or unparsable deep link falls back to opening HomeActivity.
        val intent = if (uri != null) {
            Intent(Intent.ACTION_VIEW, uri)
        } else {
            Intent(context, HomeActivity::class.java)
        }.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // FLAG_ONE_SHOT lets this tap intent be sent only once, and the time-based request code
        // keeps it apart from earlier pushes' intents.
        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
        )
    }

    // A swiped-away push is reported by WeatherDismissReceiver, which reads these extras.
    private fun createDismissIntent(
        id: Int, title: String?, body: String?, geoHash: String?, topic: String?, deepLink: String?
    ): PendingIntent {
        val intent = Intent(context, WeatherDismissReceiver::class.java)
            .putExtra("pushAnalyticsTitle", title)
            .putExtra("pushAnalyticsDescription", body)
            .putExtra("pushAnalyticsGeoHash", geoHash)
            .putExtra("pushAnalyticsTopic", topic)
            .putExtra("pushAnalyticsLink", deepLink)
        // The notification id is used as the request code, so each dismiss PendingIntent stays
        // distinct; differing extras alone do not make PendingIntents differ.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    @Suppress("DEPRECATION")
    private fun extractWeatherSymbol(weatherSymbol: String?): Bitmap? {
        // A null symbol gives no large icon; otherwise the symbol is mapped to an icon and then to
        // its drawable resource.
        return weatherSymbol?.let {
            MappingUtils.iconMapping(it).img
        }?.let { icon ->
            val iconRes = with(MappingUtils) { context.getDrawableResource(icon) }
            val drawable = AppCompatResources.getDrawable(context, iconRes)
            // If the drawable cannot be loaded, a blank 48 by 48 bitmap is used instead.
            val bitmap = drawable?.toBitmap() ?: Bitmap.createBitmap(48, 48, Bitmap.Config.RGB_565)
            // Pads the icon into a square sized by its longer side and draws it at the top-left: a
            // 64 by 48 icon yields a 64 by 64 bitmap with 16 empty rows at the bottom.
            val size = max(bitmap.width, bitmap.height)
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(output)
            val paint = Paint()
            canvas.drawBitmap(bitmap, 0f, 0f, paint)

            output
        }
    }
}
