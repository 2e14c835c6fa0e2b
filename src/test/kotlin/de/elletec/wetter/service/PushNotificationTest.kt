/*
 * Drives push messages through the messaging service under Robolectric and checks the notification
 * that appears: its title and text, the intent a tap sends, its channel, and the report a
 * dismissal writes. Each test goes through receive, which hands a data map to the service and then
 * polls the shadow notification manager, because the work that posts the notification runs on
 * WorkManager's threads. setUp clears WorkManager's static instances before each test so the fresh
 * application gets its own. tearDown removes the Timber trees a test planted, so one test's
 * logging never reaches the next.
 */
package de.elletec.wetter.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import de.elletec.wetter.presentation.activities.HomeActivity
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** A push message as the app receives it: WetterMessagingService -> MessagingWorker -> PushNotificationHandler. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    /**
     * A getter, so each access returns the current test's application rather than one captured
     * when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Also resolved on every access; the shadow lists every notification posted so far.
     */
    private val notificationManager get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        // Robolectric leaves the process name unset; WorkManager runs work only in the app's own process.
        app.applicationInfo.processName = app.packageName
        // WorkManager keeps its instance in two static fields across Robolectric's per-test applications.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            // Setting a static field through reflection ignores the receiver, hence null. Without
            // this reset, a later test would reuse a WorkManager bound to an earlier test's
            // application.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun tearDown() = Timber.uprootAll()

    /**
     * Returns the only posted notification; single() fails the test if nothing arrived before the
     * deadline or if more than one is present.
     */
    private fun receive(data: Map<String, String>): Notification {
        Robolectric.setupService(WetterMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("wetter@fcm.googleapis.com").setData(data).build())
        // The worker runs on WorkManager's own threads.
        val deadline = System.currentTimeMillis() + 60_000
        // Polls for up to 60 seconds. Idling the main looper runs anything the worker posted back
        // to it, and the short sleep gives the worker threads time to progress.
        while (notificationManager.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return notificationManager.allNotifications.single()
    }

    @Test
    fun messageWithDeepLinkPostsNotificationOpeningTheLink() {
        val notification = receive(
            mapOf("title" to "Unwetterwarnung", "body" to "Gewitter ab 18 Uhr", "ab_uri" to "wetterde://rainradar")
        )
        assertEquals("Unwetterwarnung", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Gewitter ab 18 Uhr", notification.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the intent wrapped in the content PendingIntent, so the assertions check
        // what a tap would start.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The ab_uri value from the data map becomes the data of a view intent.
        assertEquals(Uri.parse("wetterde://rainradar"), intent.data)
    }

    @Test
    fun messageWithoutDeepLinkOpensHomeScreenOnHighImportanceChannel() {
        val notification = receive(mapOf("title" to "Hitze", "body" to "Bis 35 Grad"))
        val intent = shadowOf(notification.contentIntent).savedIntent
        // Without ab_uri, the tap intent names HomeActivity explicitly and carries no data.
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        assertNull(intent.data)
        assertEquals("WETTER_NOTIFICATION_CHAN", notification.channelId)
        // The channel is looked up on the real manager, so it must have been created, not merely
        // named on the notification.
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("WETTER_NOTIFICATION_CHAN")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }

    @Test
    fun eachPushWithoutDeepLinkOpensTheAppAfterAnotherWasTapped() {
        val first = receive(mapOf("title" to "Hitze", "body" to "Bis 35 Grad"))
        Robolectric.setupService(WetterMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("wetter@fcm.googleapis.com").setData(mapOf("title" to "Sturm", "body" to "Böen bis 90")).build())
        val deadline = System.currentTimeMillis() + 60_000
        // Repeats receive's polling but waits for two notifications, because receive's single()
        // would fail once both are present.
        while (notificationManager.allNotifications.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The second notification is found by its title, so the test does not depend on the order
        // of allNotifications.
        val second = notificationManager.allNotifications.first { it.extras.getString(Notification.EXTRA_TITLE) == "Sturm" }
        // Sending the content intent stands in for the user tapping the first notification.
        first.contentIntent.send()
        // One-shot intents that shared a request code were one intent: the first tap used up the second.
        second.contentIntent.send()
        assertEquals(HomeActivity::class.java.name, shadowOf(second.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun dismissedPushIsReported() {
        val reported = mutableListOf<String>()
        // The tree collects only messages logged under the "GA4 Writer" tag; tearDown uproots it
        // afterwards.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (tag == "GA4 Writer") reported += message
            }
        })
        val notification = receive(mapOf("title" to "Hitze", "body" to "Bis 35 Grad"))
        // The delete intent is what the system sends when the user dismisses the notification.
        notification.deleteIntent.send()
        // Idling lets whatever the delete intent set off on the main looper run before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        // The failure message lists everything collected. A match needs both the event name and
        // the notification's title in one message.
        assertTrue(reported.toString(), reported.any { "push_dismissed" in it && "Hitze" in it })
    }
}
