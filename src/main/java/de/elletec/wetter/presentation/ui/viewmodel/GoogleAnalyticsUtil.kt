/*
 * Builds Google Analytics trackers from the injected application context.
 */
package de.elletec.wetter.presentation.ui.viewmodel

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import dagger.hilt.android.qualifiers.ApplicationContext
import de.elletec.wetter.R
import javax.inject.Inject

class GoogleAnalyticsUtil @Inject constructor(
    @ApplicationContext
    val context: Context,
) {

    /**
     * Each call creates a new Tracker configured from the analytics XML resource; nothing is
     * cached here.
     */
    fun newTracker(): Tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics)
}
