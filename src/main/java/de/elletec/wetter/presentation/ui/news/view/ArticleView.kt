/*
 * Renders the parts of a news article as Compose building blocks: header text, an HTML body, a
 * captioned image, a video teaser, embedded web content and an ad slot. HeaderSection puts several
 * of the others together, picking a video teaser or a 16:9 image according to the article's
 * hasVideo flag. TextBody, Html, Affiliate, Embed and Ad host Android views through AndroidView,
 * which creates each view once in factory. In the first four, the update lambda is remembered
 * against its inputs, so content is applied again only when those inputs change. Html passes its
 * markup through changeIframeDimensions before loading it.
 */
package de.elletec.wetter.presentation.ui.news.view

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.Article
import de.elletec.wetter.data.model.entities.ArticleVideo
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.WeatherMovementMethod
import de.elletec.wetter.presentation.utils.WeatherWebClient
import de.elletec.wetter.presentation.utils.fromHtml
import de.elletec.wetter.presentation.utils.getPx
import de.elletec.wetter.presentation.utils.parseToReadableDateTimeFormat
import de.elletec.wetter.presentation.utils.setCustomListStyle
import kotlin.text.replaceRange

object ArticleView {

    /**
     * Stacks kicker, headline, publish date and the intro block, skipping any piece whose field is
     * null; each spacer sits inside its field's let, so missing fields leave no gap.
     */
    @Composable
    fun HeaderSection(
        content: Article.ArticleData.Attributes,
        video: ArticleVideo,
        onVideoClick: (video: ArticleVideo) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Column(modifier = modifier) {
            content.kicker?.let { kicker ->
                Text(
                    text = kicker,
                    style = MaterialTheme.typography.h6
                )
            }
            content.headline?.let { headline ->
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = headline,
                    style = MaterialTheme.typography.h1
                )
            }
            content.published?.let { datePublished ->
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = parseToReadableDateTimeFormat(datePublished),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            // The media and intro text appear only when intro is non-null, so an article without
            // intro shows neither video nor image even if hasVideo is set.
            content.intro?.let { intro ->
                intro.headline?.let { introHeadline ->
                    Text(
                        text = introHeadline,
                        style = MaterialTheme.typography.subtitle1,
                    )
                }
                // Comparing with true treats a null hasVideo as false, which falls through to the
                // image branch.
                if(content.hasVideo == true) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Video(
                        video = video,
                        onVideoClick = onVideoClick
                    )
                } else {
                    Spacer(modifier = Modifier.height(16.dp))
                    content.image16x9?.let {
                        ImageView(
                            imageUrl = it.url,
                            contentDescription = it.caption,
                            credits = it.credits,
                        )
                    }
                }
                intro.text?.let { text ->
                    Spacer(modifier = Modifier.height(16.dp))
                    TextBody(text)
                }
            }
        }
    }

    /**
     * Shows HTML text in a platform TextView so that WeatherMovementMethod can handle taps on
     * links; link color matches the body color.
     */
    @Composable
    fun TextBody(
        content: String,
        modifier: Modifier = Modifier,
    ) {
        val textStyle = MaterialTheme.typography.body1
        val color = MaterialTheme.colors.onBackground
        val context = LocalContext.current
        // Looked up on every composition, but only the first view created by factory uses it.
        val mediumFont = ResourcesCompat.getFont(context, R.font.opensans_regular)
        AndroidView(
            modifier = modifier,
            factory = { ctx ->
                TextView(ctx).apply {
                    setTextColor(color.toArgb())
                    setLinkTextColor(color.toArgb())
                    movementMethod = WeatherMovementMethod(ctx)
                    typeface = mediumFont
                    // TextView.textSize is read as scaled pixels, so the sp number of body1 is
                    // passed as a bare float.
                    textSize = textStyle.fontSize.value
                }
            },
            update = remember(content) {
                { view ->
                    view.text = fromHtml(content).setCustomListStyle()
                }

            }
        )
    }


    /**
     * Plain section heading in the h3 style, with no HTML handling.
     */
    @Composable
    fun Headline(
        content: String,
        modifier: Modifier = Modifier,
    ) {
        Text(
            text = content,
            modifier = modifier,
            style = MaterialTheme.typography.h3,
        )
    }

    /**
     * Loads article HTML into a WebView whose iframe width is rewritten to fit the screen;
     * JavaScript and DOM storage are on so embedded players can run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun Html(
        content: String,
        modifier: Modifier = Modifier,
    ) {
        val configuration = LocalConfiguration.current

        val context = LocalContext.current
        // The cast throws if LocalContext is not an Activity, so this composable must be hosted
        // directly by one; WeatherWebClient receives that Activity.
        val activity = context as Activity
        val screenWidth = configuration.screenWidthDp
        // Example: if getPx gives 1080 for the screen width and 60 for 20, this is (1080 /
        // 2.2).toInt() - 60 = 490 - 60 = 430.
        val calculatedWidth =
            (getPx(screenWidth) / 2.2).toInt() - getPx(20)
        AndroidView(
            modifier = modifier
                .fillMaxWidth(),
            factory = { ctx ->
                WebView(ctx).apply {
                    webChromeClient = WebChromeClient()
                    webViewClient = WeatherWebClient(activity)
                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = false
                    }
                    isScrollbarFadingEnabled = true
                    scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
                    // WebView reads initialScale as a percentage, so the page starts at 220
                    // percent zoom.
                    initialScale = 220
                }
            },
            update = remember(content, calculatedWidth) {
                { view ->
                    view.setBackgroundColor(0x00000000)
                    // A base URL lets relative links and scripts in the markup resolve against
                    // that host; a transparent background is set first so the page shows the
                    // Compose background behind it.
                    view.loadDataWithBaseURL(
                        "https://www.weather.example",
                        changeIframeDimensions(content, calculatedWidth),
                        "text/html",
                        "UTF-8",
                        ""
                    )
                }
            }
        )
    }

    /**
     * Replaces the first " width=" attribute and its quoted value with the given width; later
     * width attributes stay as they are. Example: for <iframe src="v" width="560" height="315">
     * and width 430, the range from the space before width through the closing quote of 560
     * becomes width="430", giving <iframe src="v" width="430" height="315">.
     */
    fun changeIframeDimensions(content: String, width: Int): String {

        //Change only width attribute

        val iframeWidthStartTag = content.indexOf(" width=")
        // If " width=" is absent the start index is -1, so the range below starts at -1 and
        // replaceRange throws.
        val firstParenthesis = content.indexOf("\"", iframeWidthStartTag)
        val secondParenthesis = content.indexOf("\"", firstParenthesis + 1)

        // Any exception from a missing or unterminated attribute returns the markup unchanged.
        return try {
            content.replaceRange(iframeWidthStartTag..secondParenthesis, " width=\"$width\"")
        } catch (e: Exception) {
            content
        }
    }

    @Composable
    fun ImageView(
        imageUrl: String?,
        contentDescription: String?,
        credits: String?,
        modifier: Modifier = Modifier,
    ) {
        // Removes every ".jpg" and swaps the "300x0" size segment for "1200x0", e.g.
        // ".../300x0/pic.jpg" becomes ".../1200x0/pic"; a null URL stays null.
        val image1200 = imageUrl?.replace(".jpg", "")?.replace("300x0", "1200x0")
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(image1200)
                .crossfade(300)
                .placeholder(R.drawable.module_placeholder)
                .build()
        )
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            // Cropped to a fixed 16:9 box, so the layout height does not wait for the image to
            // load.
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(16f / 9f),
                contentScale = ContentScale.Crop,
            )
            // The content description doubles as the visible caption, dimmed to 60 percent alpha
            // like the credits line below it.
            if (contentDescription != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = contentDescription,
                    color = MaterialTheme.colors.onBackground.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            if (credits != null) {
                Text(
                    text = credits,
                    color = MaterialTheme.colors.onBackground.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.subtitle2,
                )
            }
        }
    }

    @Composable
    fun Video(
        video: ArticleVideo,
        onVideoClick: (video: ArticleVideo) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // The thumbnail URL is built from the first image id and the slug; with no images the id
        // segment is left empty.
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data("https://images.weather.example/vms/${video.data.attributes.images.firstOrNull()?.id ?: ""}/720x0/${video.data.attributes.slug}.jpg")
                .crossfade(300)
                .placeholder(R.drawable.module_placeholder)
                .build()
        )
        // The whole 16:9 area is clickable and passes this video back to the caller.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clickable { onVideoClick(video) },
        ) {
            Image(
                painter = painter,
                contentDescription = video.data.attributes.description,
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(16f / 9f),
                contentScale = ContentScale.Crop,
            )
            // Drawn after the thumbnail, so the 40 dp play icon sits on top of it in the center.
            Image(
                painter = painterResource(id = R.drawable.play_button),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center),
            )
        }
    }


    /**
     * Loads the affiliate URL into a WebView on the surface color with the vertical scrollbar
     * hidden; a new URL triggers a fresh load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun Affiliate(
        url: String,
        modifier: Modifier = Modifier,
    ) {
        Box(
            modifier = modifier.background(MaterialTheme.colors.surface)
        ) {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        settings.apply {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                        }
                        isVerticalScrollBarEnabled = false
                    }
                },
                update = remember(url) {
                    { view ->
                        view.loadUrl(url)
                    }
                }
            )
        }
    }

    /**
     * Shows an embed URL in a WebView clipped to the theme's default shape.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun Embed(
        url: String,
        modifier: Modifier = Modifier,
    ) {
        AndroidView(
            modifier = modifier
                .clip(MaterialTheme.shapes.default)
                .fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    webChromeClient = WebChromeClient()
                    // A plain WebViewClient keeps navigation inside this WebView instead of
                    // handing links to another app.
                    webViewClient = WebViewClient()
                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                    }
                }
            },
            update = remember(url) {
                { view ->
                    view.setBackgroundColor(0x00000000)
                    view.loadUrl(url)
                }
            }
        )
    }

    /**
     * Creates an ad container once per composition lifetime; there is no update lambda, so a later
     * change of position does not rebuild the ad.
     */
    @Composable
    fun Ad(
        position: Int,
        emsAdUtil: EmsAdUtil,
        modifier: Modifier = Modifier,
    ) {
        Box(
            modifier = modifier.fillMaxWidth()
        ) {
            AndroidView(
                factory = { context ->
                    LinearLayout(context).apply {
                        // The new LinearLayout is passed in as the container, together with the
                        // slot position and the "_default" argument.
                        emsAdUtil.createEmsAdViewForContainer(
                            context,
                            position,
                            this,
                            "_default"
                        )
                    }
                },
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
