/*
 * Receives Firebase push messages and passes each to a PushNotificationHandler in a coroutine on
 * the main dispatcher. Before that, every message rebuilds the Dagger component from the
 * application's app component to inject the Room helper the handler needs. All coroutines share
 * one supervisor job, cancelled in onDestroy; new tokens are only logged.
 */
package de.elletec.wetter.presentation.service

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.presentation.injection.component.DaggerActivityComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class WetterMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var dbRoomHelper: DBRoomHelper

    /**
     * A supervisor job keeps one failing handle call from cancelling the scope for later messages.
     */
    private val coroutineContext = SupervisorJob() + Dispatchers.Main
    var coroutineScope = CoroutineScope(coroutineContext)

    private val notificationManager
            by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private val pushNotificationHandler by lazy {
        PushNotificationHandler(
            this,
            notificationManager,
            dbRoomHelper
        )
    }

    override fun onNewToken(token: String) {
        Timber.i("New token received")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Injection must come before the first access of the lazy handler, which reads the
        // lateinit dbRoomHelper.
        DaggerActivityComponent.builder()
            .appComponent(WeatherApplication.app?.appComponent)
            .build().inject(this)
        coroutineScope.launch {
            pushNotificationHandler.handle(remoteMessage)
        }
    }

    override fun onDestroy() {
        coroutineContext.cancel()
        super.onDestroy()
    }

    companion object {
        var isFirstNotification = true

        const val GROUP_KEY = "de.wetter.Notification"
        const val DEEPLINK_PARAM = "ab_uri"
        const val CHANNEL_ID = "WETTER_NOTIFICATION_CHAN"
    }
}
