/*
 * Reports the dismissal of a push notification to analytics. On each broadcast it injects its
 * reporting dependency from the application component, rebuilds a PushAnalytics record from the
 * intent's string extras, and passes it to reportPushDismissed.
 */
package de.elletec.wetter.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.PushAnalytics
import javax.inject.Inject

class WeatherDismissReceiver : BroadcastReceiver() {

    @Inject lateinit var analyticsReporting: AnalyticsReporting

    override fun onReceive(context: Context?, intent: Intent?) {
        (context?.applicationContext as? WeatherApplication)?.appComponent?.inject(this)
        val extras = intent?.extras

        // A null intent or a missing extra leaves that field null. isPremium is null whenever the
        // topic lookup returns null.
        val pushAnalytics = PushAnalytics(
            title = extras?.getString("pushAnalyticsTitle"),
            description = extras?.getString("pushAnalyticsDescription"),
            geoHash = extras?.getString("pushAnalyticsGeoHash"),
            topic = extras?.getString("pushAnalyticsTopic"),
            link = extras?.getString("pushAnalyticsLink"),
            time = extras?.getString("pushAnalyticsSentTime"),
            isPremium = PushTopic.getPushTopic(extras?.getString("pushAnalyticsTopic"))?.isPremium
        )
        analyticsReporting.reportPushDismissed(pushAnalytics)
    }

}
