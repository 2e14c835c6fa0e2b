/*
 * Intercepts link navigation inside a WebView. Links to four known map pages become a radar-type
 * callback, and any other link is handed to an external app via ACTION_VIEW. Every non-null link
 * counts as handled, so the WebView loads a request itself only when the URL or view is missing.
 */
package de.elletec.wetter.presentation.news.article.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.appComponent

import javax.inject.Inject

class WeatherWebClient(
    val activity: Context?,
    val onRadarClicked: (radarType: RadarType) -> Unit
) : WebViewClient() {
    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    /**
     * Injection happens only when a context is given and yields an app component.
     */
    init {
        activity?.appComponent?.inject(this)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        return when {
            // Returning false lets the WebView load the request itself.
            url == null || view == null -> false
            // Checks use plain containment anywhere in the URL, and the first match wins.
            url.contains("regenradar-karte-deutschland") -> {
                onRadarClicked(RadarType.WEATHER)
                true
            }
            url.contains("aktuelle-wind-karte-deutschland") -> {
                onRadarClicked(RadarType.WIND)
                true
            }
            url.contains("sonne-karte-deutschland") -> {
                onRadarClicked(RadarType.SUN)
                true
            }
            url.contains("unwetter-karte-deutschland") -> {
                onRadarClicked(RadarType.WARNING)
                true
            }
            else -> {
                view.context?.let {
                    try {
                        ContextCompat.startActivity(
                            it,
                            Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                            null
                        )
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this link; nothing opens.
                    }
                }
                // Returning true even when there is no context or no app opened the link keeps the
                // WebView on its current page.
                true
            }
        }
    }
}
