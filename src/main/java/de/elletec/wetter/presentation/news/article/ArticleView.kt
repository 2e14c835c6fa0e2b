/*
 * Renders the parts of a news article (header, HTML body text, captioned images, video teasers and
 * web content) and adjusts bullet lists and embedded HTML before display. Body text goes through
 * fromHtml and addCustomEnumerationStyle into a classic TextView, where WeatherMovementMethod
 * handles link taps instead of Compose. HTML blocks pass through improveHtmlView, which rewrites
 * the first width attribute and adds a white table style, before a pooled WebView loads them. Each
 * web-based composable takes one WebView from the WebViewPool when it enters composition and
 * returns it when the AndroidView is released.
 */
package de.elletec.wetter.presentation.news.article

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.px
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.fullFormat
import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.news.ArticleMediaType
import de.elletec.wetter.presentation.news.article.util.WeatherMovementMethod
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel
import de.elletec.wetter.presentation.shared.views.NewsImage
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_grey_400
import de.elletec.wetter.presentation.theme.weather_white
import de.elletec.wetter.presentation.util.extensions.fromHtml
import timber.log.Timber

/**
 * Replace all bullet list signs with real bullet list signs
 */
fun Spanned.addCustomEnumerationStyle(): Spanned {

    // When there is no BulletSpan, the receiver itself is returned. Otherwise a copy is returned
    // in which every bullet gets a 20 px leading margin and a bullet with a 30 px gap, drawn white
    // with a 3.px radius on API 28+. On API 29+ each bullet also gets a 70 px line height, and the
    // list is set off by newlines.
    val spanned = this

    // Get all bullet list signs
    val spannedBullets = spanned.getSpans(0, spanned.length, BulletSpan::class.java)

    val stringBuilder = SpannableStringBuilder(spanned)

    if(spannedBullets.isNotEmpty()) {

        // Add extra newline to list
        val before = stringBuilder.getSpanStart(spannedBullets.first()) - 1
        // before is the index just ahead of the first bullet, so it is -1 or 0 when the list
        // starts the text. For example, a first bullet at 10 gives before 9.
        val after = stringBuilder.getSpanEnd(spannedBullets.last())

        spannedBullets.forEach {

            val spanStart = stringBuilder.getSpanStart(it)
            val spanEnd = stringBuilder.getSpanEnd(it)

            // The range is read before the span is removed, and the new spans are set over exactly
            // that range.
            stringBuilder.removeSpan(it)

            stringBuilder.setSpan(
                LeadingMarginSpan.Standard(20),
                spanStart,
                spanEnd,
                SPAN_INCLUSIVE_EXCLUSIVE
            )

            stringBuilder.setSpan(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    BulletSpan(30, weather_white.toArgb(), 3.px)
                else
                    BulletSpan(30),
                spanStart,
                spanEnd,
                SPAN_INCLUSIVE_EXCLUSIVE
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stringBuilder.setSpan(LineHeightSpan.Standard(70), spanStart, spanEnd, SPAN_INCLUSIVE_EXCLUSIVE)
            }

        }

        // No leading newline is inserted when the list starts at index 0 or 1, that is, when
        // before is -1 or 0.
        if(before > 0) {
            stringBuilder.insert(before, "\n")
        }

        val listEnd = if(before > 0) after + 1 else after
        // The trailing newline is skipped when the list ends on or after the text's last
        // character, so at most one character remains after it.
        if(listEnd < stringBuilder.length - 1) {
            // It runs after the first insert, which, when made, shifted the text by one. For example, with
            // before 9 and after 40, the list now ends at 41, so the newline lands there.
            stringBuilder.insert(listEnd, "\n")
        }

        return stringBuilder

    } else {
        return spanned
    }

}

/**
 * The white table style is prepended only when the content contains a literal "<table>" tag with
 * no attributes. Content containing "width=" first goes through changeIframeDimensions. Content
 * with neither is returned unchanged.
 */
fun improveHtmlView(content: String, width: Int): String {

    // Fix iframes
    return if(content.contains("width=")) {

        changeIframeDimensions(content, width).let {
            if(it.contains("<table>")) "<style> table { color: white; } </style> $it" else it
        }

    } else {

        // Fix tables
        if(content.contains("<table>")) {
            "<style> table { color: white; } </style> $content"
        } else {
            content
        }

    }

}

/**
 * Replaces only the first " width=" attribute, from its leading space through its closing quote.
 * For example, ' width="560"' with width 400 becomes ' width="400"'.
 */
fun changeIframeDimensions(content: String, width: Int ): String {

    val startIndex = content.indexOf(" width=")

    val firstQuotes = content.indexOf("\"", startIndex)
    val nextQuotes = content.indexOf("\"", firstQuotes + 1)

    // Replace the width attribute with the given width
    return try {
        content.replaceRange(startIndex..nextQuotes, " width=\"$width\"")
    } catch (e: Exception) {
        // When no " width=" exists, startIndex is -1 and replaceRange throws, so the content comes
        // back unchanged.
        Timber.e(e, "Error changing iframe dimensions in article screen." )
        content
    }
}

object ArticleView {

    @Composable
    fun HeaderSection(
        article: ArticleEntity,
        model: ArticleVideoUiModel?,
        onVideoClick: (String) -> Unit,
        modifier: Modifier = Modifier,
        onLinkedArticleClick: (String) -> Unit,
    ) = Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = article.kicker, style = TextStyle.Medium.bodyM)
        Spacer(Modifier.height(dimen.gridSpacing4))
        Text(text = article.headline, style = TextStyle.Medium.displayM)
        Spacer(Modifier.height(dimen.gridSpacing24))
        Text(text = article.published.formatDateTime(fullFormat), style = TextStyle.Medium.bodyM)
        // Everything below the date needs an intro. Without one, the header ends after the
        // publication date.
        article.intro?.let { intro ->
            if (intro.headline.isNotEmpty()) {
                Text(text = intro.headline, style = TextStyle.Medium.bodyM)
            }
            Spacer(Modifier.height(dimen.gridSpacing24))
            // A video model wins over an intro image. An image shows only when the media is typed
            // IMAGE and has a url. A missing caption or missing credits become empty strings,
            // which hides those lines in ImageView.
            when {
                model != null -> Video(model, onVideoClick)
                intro.media?.type == ArticleMediaType.IMAGE && intro.media?.url !=
                    null -> ImageView(
                    url = intro.media!!.url!!,
                    contentDescription = intro.media!!.caption ?: "",
                    credits = intro.media!!.credits ?: ""
                )
            }
            Spacer(Modifier.height(dimen.gridSpacing16))
            TextBody(text = intro.text, onLinkedArticleClick = onLinkedArticleClick)
        }
    }

    @Composable
    fun TextBody(
        text: String,
        modifier: Modifier = Modifier,
        onLinkedArticleClick: (String) -> Unit
    ) {
        // Read here during composition because the TextView factory below is not composable and
        // cannot read MaterialTheme. The same color is used for text and links.
        val color = MaterialTheme.colors.onBackground.toArgb()
        // Extra line spacing is the style's line height minus its font size. For example, 24 − 16
        // = 8 sp, converted to pixels, is added on top of the normal 1.0 multiplier.
        val spaceBetweenLines = TextStyle.Medium.bodyL.lineHeight.value -
            TextStyle.Medium.bodyL.fontSize.value
        val textSize = TextStyle.Medium.bodyL.fontSize
        val context = LocalContext.current
        val typeface =
            ResourcesCompat.getFont(context, de.elletec.wetter.R.font.plus_jakarta_sans_regular)
        val contentDescription =
            stringResource(de.elletec.wetter.R.string.article_content_description_text_body)

        // factory applies the fixed styling once per TextView. update sets the text on each update
        // pass, parsing the HTML and restyling bullets every time.
        AndroidView(
            factory = {
                TextView(it).apply {
                    this.typeface = typeface
                    // Passing the raw value works because TextView's textSize setter interprets it
                    // in sp.
                    this.textSize = textSize.value
                    setLineSpacing(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spaceBetweenLines, resources.displayMetrics),
                        1.0f
                    )
                    this.setTextColor(color)
                    this.setLinkTextColor(color)
                    movementMethod = WeatherMovementMethod(it, onLinkedArticleClick)
                }
            }, modifier = modifier.semantics {
                this.contentDescription = contentDescription
            }, update = {
                it.text = text.fromHtml().addCustomEnumerationStyle()
            })
    }

    @Composable
    fun Headline(headline: String, modifier: Modifier = Modifier) = Text(
        modifier = modifier, text = headline, style = TextStyle.Medium.displayS
    )

    @Composable
    fun Html(
        url: String,
        webViewPool: WebViewPool,
        modifier: Modifier = Modifier
    ) {
        // Width in pixels handed to the HTML so embedded content fits the screen
        val originalWidthDp = LocalConfiguration.current.screenWidthDp.px
        // The screen width after px conversion is divided by 2.2, then 20.px is subtracted. For
        // example, 1100 px becomes 500 before the subtraction.
        val availWidthPx = (originalWidthDp / 2.2).toInt() - 20.px
        // remember keeps one pooled WebView while this composable stays in composition. onRelease
        // returns it to the pool, so it must not be touched after release.
        val webView = remember { webViewPool.getWebView() }
        AndroidView(
            factory = { webView },
            modifier = modifier,
            update = {
                webView.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    // The url parameter is loaded as HTML markup, not fetched, with wetter.de as
                    // the base for resolving relative references.
                    loadDataWithBaseURL(
                        "https://www.wetter.de",
                        improveHtmlView(url, availWidthPx),
                        "text/html",
                        "UTF-8",
                        ""
                    )
                }
            },
            onRelease = { webViewPool.releaseWebView(webView) })
    }

    @Composable
    fun ImageView(
        url: String?,
        contentDescription: String,
        credits: String,
        modifier: Modifier = Modifier
    ) {
        Column(modifier = modifier.fillMaxWidth()) {
            NewsImage(url, contentDescription)
            // The caption doubles as the image's content description and is drawn only when
            // non-empty. Credits follow the same rule.
            if (contentDescription.isNotEmpty()) {
                Spacer(Modifier.height(dimen.gridSpacing8))
                Text(
                    text = contentDescription,
                    color = weather_grey_400,
                    style = TextStyle.Medium.bodyM
                )
            }
            if (credits.isNotEmpty()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = credits, color = weather_grey_400,
                    style = TextStyle.Regular.label
                )
            }
        }
    }

    @Composable
    fun Video(
        video: ArticleVideoUiModel,
        onVideoClick: (String) -> Unit,
        modifier: Modifier = Modifier
    ) {
        val contentDescription =
            stringResource(de.elletec.wetter.R.string.article_content_description_video)
        Box(
            modifier = modifier.semantics { this.contentDescription = contentDescription }
                .fillMaxWidth()
                .clip(default)
                .clickable {
                    // The whole box, thumbnail and play icon, is the click target, and only the
                    // video id is passed out.
                    onVideoClick(video.id)
                }, contentAlignment = Alignment.TopStart
        ) {
            // 16 / 9f is float division (about 1.78), so the thumbnail's height is its width
            // divided by 1.78 and the image is cropped to fill it.
            AsyncImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f),
                model = ImageRequest.Builder(LocalContext.current)
                    .data(video.imageUrl)
                    .crossfade(300)
                    .build(),
                contentDescription = video.description,
                placeholder = painterResource(R.drawable.image_placeholder),
                contentScale = ContentScale.Crop
            )
            // The icon has no description of its own because the Box semantics already describe
            // the video.
            Image(
                modifier = Modifier
                    .size(68.dp)
                    .align(Alignment.Center),
                imageVector = Icons.Filled.PlayCircle,
                contentDescription = null,
                colorFilter = ColorFilter.tint(weather_white)
            )
        }
    }

    @Composable
    fun Affiliate(url: String, webViewPool: WebViewPool, modifier: Modifier = Modifier) {
        // Unlike Html, url is loaded as a page. The surface-colored Box shows through the
        // transparent WebView.
        val webView = remember { webViewPool.getWebView() }
        Box(
            modifier = modifier.background(MaterialTheme.colors.surface),
            contentAlignment = Alignment.TopStart
        ) {
            AndroidView(
                factory = { webView },
                update = { view ->
                    view.apply {
                        setBackgroundColor(Color.TRANSPARENT)
                        loadUrl(url)
                    }
                },
                onRelease = { webViewPool.releaseWebView(webView) }
            )
        }
    }

    @Composable
    fun Embed(url: String, webViewPool: WebViewPool, modifier: Modifier = Modifier) {
        // Uses the same pooled WebView life cycle as Affiliate, but the view is clipped to the
        // default shape and fills the space it is given.
        val webView = remember { webViewPool.getWebView() }
        AndroidView(
            factory = { webView },
            modifier = modifier
                .clip(default)
                .fillMaxSize(),
            update = { view ->
                view.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    loadUrl(url)
                }
            },
            onRelease = { webViewPool.releaseWebView(webView) }
        )
    }
}

// ----------------------------------------------------------------------------------------------------------------------------------------------------
// P R E V I E W S
// ----------------------------------------------------------------------------------------------------------------------------------------------------

@Preview(showBackground = true)
@Composable
private fun VideoPreview() {
    WeatherAppTheme {

    }
}

@Preview(showBackground = true)
@Composable
private fun ImageViewPreview() {
    WeatherAppTheme {

    }
}
