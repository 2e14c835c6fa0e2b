/*
 * Intercepts every navigation the WebView attempts. URLs containing "regenradar" open the radar
 * screen through the navigation graph, and all other URLs go to an external ACTION_VIEW activity
 * and are reported as article link clicks. The analytics helper is filled in by the activity's app
 * component during construction, so it stays uninitialized when the activity or the component is
 * null.
 */
package de.elletec.wetter.presentation.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import de.elletec.wetter.R
import de.elletec.wetter.di.getAppComponent
import de.elletec.wetter.presentation.news.NewsFragmentDirections
import de.elletec.wetter.presentation.news.article.ArticleFragmentDirections
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil
import javax.inject.Inject

@Suppress("DEPRECATION")
class WeatherWebClient(val activity: Activity?) : WebViewClient() {

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    init {
        activity?.getAppComponent()?.inject(this)
    }

    /*
        This method allows us to override the access from a WebContent to any other destination:
        If we click on a link, this method gets called, we have the url and we can do custom handling
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        if (view != null && request != null) {
            val urlString = request.url.toString()
            // A plain substring test, so the keyword anywhere in the URL, including its query,
            // selects the in-app radar.
            if (urlString.contains("regenradar")) {

                // Chooses whose generated action to use: the news fragment's when
                // isTabletAndInLandscape is true, otherwise the article fragment's. A null
                // activity counts as false.
                val needsToGoBackToNews =
                    activity?.resources?.getBoolean(R.bool.isTabletAndInLandscape) == true

                val direction = if (needsToGoBackToNews) {
                    NewsFragmentDirections.actionNewsFragmentToRadarFragment()
                } else {
                    ArticleFragmentDirections.actionArticleFragmentToRadarFragment()
                }

                val navController = Navigation.findNavController(view)
                navController.navigateSafely(direction)
            } else {
                val context = view.context
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                context?.let { it1 ->
                    try {
                        ContextCompat.startActivity(it1, browserIntent, null)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                // Guards against the injection in init having been skipped.
                if (::analyticsReportUtil.isInitialized) {
                    analyticsReportUtil.reportArticleLinkClicked(urlString)
                }
            }
            // Returning true in both branches stops the WebView from loading the URL itself.
            return true
        }
        return false
    }
}
