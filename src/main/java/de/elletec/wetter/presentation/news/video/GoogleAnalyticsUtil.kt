/*
 * Creates Google Analytics trackers configured from the R.xml.analytics resource.
 */
package de.elletec.wetter.presentation.news.video

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import de.elletec.wetter.R
import javax.inject.Inject

class GoogleAnalyticsUtil @Inject constructor(
    val context: Context,
) {
    /**
     * Each call asks the shared GoogleAnalytics instance for a new Tracker.
     */
    fun newTracker(): Tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics)
}
