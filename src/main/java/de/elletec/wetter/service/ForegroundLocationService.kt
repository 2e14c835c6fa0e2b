/*
 * Runs one current-location refresh as a short-lived foreground service and then stops itself.
 * onCreate fills the injected fields from the application component and immediately shows a
 * minimal ongoing notification, which a foreground service needs. Each start launches a coroutine
 * on the main-thread scope that awaits the repository update, pauses 200 ms, removes the
 * notification and stops with that start's id. onDestroy cancels the scope, so an update still
 * running ends with the service.
 */
package de.elletec.wetter.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.repository.CurrentLocationRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForegroundLocationService : Service() {

    @Inject
    lateinit var currentLocationRepository: CurrentLocationRepository

    @Inject
    lateinit var databaseHelper: DBRoomHelper

    private val coroutineDispatcher = Dispatchers.Main + SupervisorJob()
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    override fun onCreate() {
        super.onCreate()
        val appComponent = (applicationContext as WeatherApplication).appComponent
        appComponent?.inject(this)
        startForeground()
    }

    private fun startForeground() {

        // Notification channels exist only from API 26, so older versions get an empty channel id
        // and no channel is created.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("location_service", "Location Service")
        } else {
            ""
        }
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        val notification = notificationBuilder
            .setOngoing(true)
            .setSmallIcon(R.drawable.sonne_white)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentTitle(getString(R.string.notification_location_service_clarification))
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        // The notification id 101 ties this notification to the service; stopForeground later
        // removes it by that link.
        startForeground(101, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        // IMPORTANCE_NONE together with PRIORITY_MIN keeps the notification as unobtrusive as
        // possible; creating an already existing channel again does not add a second one.
        val chan = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        coroutineScope.launch {
            currentLocationRepository.updateCurrentLocation()

            delay(200L)
            // REMOVE takes the notification away when the service leaves the foreground.
            stopForeground(STOP_FOREGROUND_REMOVE)
            // stopSelf with a startId stops the service only if no later start arrived, so
            // overlapping starts each finish their own update first.
            stopSelf(startId)
        }

        // If the system kills the process, START_STICKY lets it recreate the service and call
        // onStartCommand again with a null intent, which this method never reads.
        return START_STICKY
    }

    override fun onDestroy() {
        // clear up resources when this service is being removed
        // this is important with coroutines
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
