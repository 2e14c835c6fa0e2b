/*
 * Turns taps on links in a TextView into in-app article navigation or an external browser launch.
 * Each touch is mapped to text layout coordinates and the URLSpan under that point is looked up.
 * On finger release, https links go to the router, which pulls an article id from CMS or "-id"
 * style links and passes it to the callback, or otherwise opens the link in a browser. Other
 * events fall through to the base link behaviour.
 */
package de.elletec.wetter.presentation.news.article.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

import androidx.core.content.ContextCompat

import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.appComponent

import javax.inject.Inject

import timber.log.Timber

class WeatherMovementMethod(
    val context: Context,
    val onLinkedArticleClick: (articleId: String) -> Unit
) : LinkMovementMethod() {
    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    /**
     * Injection runs only when the context yields an app component.
     */
    init {
        context
            .appComponent
            ?.inject(this)
    }

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        widget?.let {
            val coordinates = widget.getAdjustedCoordinates(event)
            val urlSpan = widget.getUrlSpanAtCoordinates(buffer, coordinates.first, coordinates.second)
            // Only an ACTION_UP over a link is consumed here; down and move events, and releases
            // away from links, go to the base class.
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    if (urlSpan != null) {
                        val url = urlSpan.url!!
                        // Links not starting with "https" are consumed without being opened.
                        if (url.startsWith("https"))
                            widget.handleUrl(url)
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    /**
     * Converts the touch from view to text layout coordinates: a tap at x=100 with 16 px left
     * padding and scrollX 30 becomes 114.
     */
    private fun TextView.getAdjustedCoordinates(event: MotionEvent?): Pair<Int, Int> {
        // A missing event maps to the layout origin.
        if (event == null)
            return Pair(0, 0)

        val x = event.x.toInt()
        val y = event.y.toInt()

        // Normalize coordinates
        var adjustedX = x - totalPaddingLeft
        var adjustedY = y - totalPaddingTop
        adjustedX += scrollX
        adjustedY += scrollY

        return Pair(adjustedX, adjustedY)
    }

    /**
     * Takes the character offset nearest the point on its line and returns the first URLSpan
     * covering that offset, or null when there is none or the buffer is null.
     */
    private fun TextView.getUrlSpanAtCoordinates(buffer: Spannable?, x: Int, y: Int): URLSpan? {
        val layout = layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        return buffer
            ?.getSpans(off, off, URLSpan::class.java)
            ?.firstOrNull()
    }

    private fun TextView.handleUrl(url: String) {
        try {
            // CMS links are tested first, so a CMS link that also contains "-id" is parsed only
            // with the CMS rule; when no id is found the link opens externally.
            if (url.contains("/cms/")) {
                val articleId = ArticleUtils.filterIdInCmsUrl(url)
                if (articleId != null) {
                    onLinkedArticleClick(articleId)
                    return
                }
                startExternalBrowser(url)
            } else if (url.contains("-id")) {
                val articleId = ArticleUtils.filterIdInCUEUrl(url)
                if (articleId != null) {
                    onLinkedArticleClick(articleId)
                    return
                }
                startExternalBrowser(url)
            } else {
                startExternalBrowser(url)
            }
        } catch (e: Exception) {
            // Any failure here, including one thrown by the callback, is logged and the link opens
            // in a browser instead.
            Timber.e(e, "Failed to handle touch event of WeatherMovementMethod for $url.")
            startExternalBrowser(url)
        }
    }

    private fun TextView.startExternalBrowser(url: String?) {
        // Starts an ACTION_VIEW activity with no options bundle; a null url gives an intent
        // without data.
        ContextCompat.startActivity(
            context,
            Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(url) }),
            null
        )
    }
}
