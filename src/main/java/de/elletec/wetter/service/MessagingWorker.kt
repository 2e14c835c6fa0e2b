/*
 * Background WorkManager job that turns the string values of its input data into a posted push
 * notification. It injects the location use case and preference source first, and only then lazily
 * builds the notification manager and PushNotificationHandler from them. Any exception, including
 * one from a missing injection, is logged and reported as a failure.
 */
package de.elletec.wetter.service

import android.app.NotificationManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import javax.inject.Inject
import timber.log.Timber

class MessagingWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var getLeadingLocationUseCase: GetLeadingLocationUseCase

    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Lazy, so it is built on first access inside doWork, after injection; building it earlier
     * would read the unset lateinit fields and throw.
     */
    private val pushNotificationHandler by lazy {
        PushNotificationHandler(context, notificationManager, getLeadingLocationUseCase, preferencesDataSource)
    }

    override suspend fun doWork(): Result {
        return try {
            context.getAppComponent()?.inject(this)

            // A missing input key yields null for that argument; the deep link is read from the
            // "ab_uri" key.
            pushNotificationHandler.handle(
                title = inputData.getString("title"),
                body = inputData.getString("body"),
                geoHash = inputData.getString("geoHash"),
                weatherSymbol = inputData.getString("weatherSymbol"),
                topic = inputData.getString("topic"),
                deepLink = inputData.getString("ab_uri")
            )
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "Error handling push notification.")
            Result.failure()
        }
    }
}
