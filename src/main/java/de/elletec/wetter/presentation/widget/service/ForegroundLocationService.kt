/*
 * Keeps the process in the foreground while it refreshes the current location. In onCreate it
 * fills its injected fields and shows an ongoing notification through startForeground. Each
 * onStartCommand launches a coroutine on the main thread that updates the location, waits briefly,
 * drops the notification and stops itself for that start id. The coroutine scope is shared by all
 * start commands, and onDestroy cancels it.
 */
package de.elletec.wetter.presentation.widget.service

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

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForegroundLocationService : Service() {
    /**
     * The SupervisorJob means a failure in one launched update does not cancel the shared job, so
     * later start commands can still launch on this scope.
     */
    private val coroutineDispatcher: CoroutineContext = Dispatchers.Main + SupervisorJob()
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    @Inject
    lateinit var currentLocationRepository: CurrentLocationRepository

    @Inject
    lateinit var databaseHelper: DBRoomHelper

    override fun onCreate() {
        super.onCreate()
        (applicationContext as WeatherApplication).appComponent?.inject(this)
        startForeground()
    }

    private fun startForeground() {
        // Notification channels exist only from API 26. On older versions NotificationCompat
        // ignores the channel id, so an empty string is passed.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("location_service", "Location Service")
        } else {
            ""
        }

        val notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_stat_onesignal_default)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentTitle("Wetter.de hat deinen Standort im Hintergrund benutzt")
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        // The id must be nonzero for startForeground, and 101 identifies this notification while
        // the service is in the foreground.
        startForeground(101, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(name: String, label: String): String {
        val channel =
            NotificationChannel(name, label, NotificationManager.IMPORTANCE_NONE).apply {
                lightColor = Color.BLUE
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }
        val service = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(channel)
        return name
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        coroutineScope.launch {
            currentLocationRepository.updateCurrentLocation()
            delay(200L)
            // REMOVE takes the notification away when the service leaves the foreground. This
            // runs only after the location update and the 200 ms delay have finished.
            stopForeground(STOP_FOREGROUND_REMOVE)
            // Stops the service only if startId is the latest start. If another start came in
            // meanwhile, the service stays alive until that later coroutine calls stopSelf with
            // its own id.
            stopSelf(startId)
        }

        // If the process is killed, the system recreates the service and may pass a null intent.
        // That is harmless because the intent is never read.
        return START_STICKY
    }

    override fun onDestroy() {
        // Cancelling the context cancels its SupervisorJob, which ends any update still running or
        // waiting in its delay.
        coroutineDispatcher.cancel()
        super.onDestroy()
    }
}
