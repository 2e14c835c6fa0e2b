/*
 * Reuses WebView instances: getWebView hands out a pooled view or builds a new configured one, and
 * releaseWebView resets a view and returns it to the pool. Every view built here shares the
 * constructor's click handler and scroll-bar flag.
 */
package de.elletec.wetter.presentation.news.article

import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import de.elletec.wetter.presentation.news.article.util.WeatherWebClient
import de.elletec.wetter.presentation.radar.model.RadarType

class WebViewPool(private val context: Context, private val isScrollBarEnabled: Boolean, private val onRadarClicked: (RadarType) -> Unit) {
    /**
     * Released views wait here in FIFO order; only releaseWebView adds to it and only getWebView
     * takes from it.
     */
    private val pool = ArrayDeque<WebView>()

    fun getWebView(): WebView {
        // A pooled view keeps its creation-time settings, because releaseWebView does not change
        // them.
        if (pool.isNotEmpty()) {
            return pool.removeFirst()
        }
        return WebView(context).apply {
            webChromeClient = WebChromeClient()
            webViewClient = WeatherWebClient(context, onRadarClicked)

            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = false
            }

            isVerticalScrollBarEnabled = isScrollBarEnabled
            isHorizontalScrollBarEnabled = isScrollBarEnabled
            isScrollbarFadingEnabled = isScrollBarEnabled
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setInitialScale(INITIAL_SCALE)

        }

    }

    /**
     * Stops and clears the view, then loads a blank page so a reused view does not show its
     * previous content.
     */
    fun releaseWebView(webView: WebView) {
        webView.stopLoading()
        webView.clearHistory()
        webView.clearCache(true)
        webView.clearFormData()
        webView.invalidate()
        webView.loadUrl("about:blank")
        pool.addLast(webView)
    }

    companion object {
        private const val INITIAL_SCALE = 220
    }
}
