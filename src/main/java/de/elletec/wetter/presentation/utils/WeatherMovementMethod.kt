package de.elletec.wetter.presentation.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import de.elletec.wetter.di.getAppComponent
import de.elletec.wetter.presentation.news.article.ArticleFragmentDirections
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil
import javax.inject.Inject
import timber.log.Timber

/**
 * A custom LinkMovementMethod implementation for TextView.
 *
 */
class WeatherMovementMethod(val context: Context) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        val xPos = event?.x?.toInt()
        val yPos = event?.y?.toInt()

        widget?.let { textView ->
            var x = xPos
            var y = yPos
            // Maps the touch point from view coordinates into layout coordinates: remove padding,
            // then add scroll. Example: x 120, left padding 16, scrollX 0 gives 104.
            x = x?.minus(textView.totalPaddingLeft)
            y = y?.minus(textView.totalPaddingTop)
            x = x?.plus(textView.scrollX)
            y = y?.plus(textView.scrollY)
            val layout = textView.layout
            // A null y falls back to 0, which selects the first line.
            val line = layout.getLineForVertical(y ?: 0)
            val off = layout.getOffsetForHorizontal(line, x?.toFloat() ?: 0F)
            // With equal start and end, only spans covering this character offset are returned.
            val links = buffer?.getSpans(off, off, URLSpan::class.java)

            // Only a release that may have hit a link is consumed here
            if (event?.action == MotionEvent.ACTION_UP && (links == null || links.isNotEmpty())) {
                // The link has been clicked, track it
                val clickedLink = links?.firstOrNull()?.url
                // Only links starting with "https" are opened or reported; other links still
                // consume the release.
                if (clickedLink != null && clickedLink.startsWith("https")) {
                    if (clickedLink.contains("/cms/")) {
                        /**
                         *  /cms/ urls are direct links to remote articles
                         *  open the ArticleFragment
                         *  instead of the remote browser
                         */
                        try {
                            // Any exception while navigating in-app, including a view outside a
                            // nav host, falls back to the browser.
                            openNativeArticle(clickedLink, textView)
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to handle touch event of WeatherMovementMethod.")
                            startExternalBrowser(clickedLink, textView)
                        }
                    } else {
                        // Links which are not /cms/ urls are going to the remote browser
                        startExternalBrowser(clickedLink, textView)
                    }
                    // Reported after either route, so native and browser opens count alike.
                    analyticsReportUtil.reportArticleLinkClicked(url = clickedLink)
                }
                // We return true to indicate that the widget has consumed the event already
                return true
            }
        }
        // Non-release events and releases off a link keep the default LinkMovementMethod handling.
        return super.onTouchEvent(widget, buffer, event)
    }

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    /**
     * Fills analyticsReportUtil, which must be set before any link release is handled.
     */
    init {
        context.getAppComponent()?.inject(this)
    }

    /**
     * Open the ArticleFragment for a given article id
     * @param url The url containing the article id
     * @param textView needed for the current NavController
     */
    private fun openNativeArticle(url: String, textView: TextView) {
        // A null id means the url has no usable article id.
        val articleId = KotlinUtils.filterIdInCmsUrl(url, analyticsReportUtil)
        if (articleId != null) {
            val articleDirection =
                ArticleFragmentDirections.actionArticleFragmentSelf(articleId)
            // The self action opens the new article on top of the current one, so back returns to
            // it.
            Navigation.findNavController(textView).navigate(articleDirection)
        } else {
            // fallback to remote browser
            startExternalBrowser(url, textView)
        }
    }

    /**
     * Starts the remote browser with an ACTION_VIEW event
     * @param url The url to open
     * @param textView needed for the current context
     */
    private fun startExternalBrowser(url: String, textView: TextView) {
        // ACTION_VIEW lets the system choose the app that handles the url.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        ContextCompat.startActivity(textView.context, browserIntent, null)
    }
}
