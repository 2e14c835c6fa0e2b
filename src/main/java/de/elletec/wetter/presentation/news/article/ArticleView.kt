package de.elletec.wetter.presentation.news.article

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.core.util.extensions.px
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.weather_white
import timber.log.Timber

/**
 * Replace all bullet list signs with real bullet list signs
 */
fun Spanned.addCustomEnumerationStyle(): Spanned {

    val spanned = this

    // Get all bullet list signs
    val spannedBullets = spanned.getSpans(0, spanned.length, BulletSpan::class.java)

    val stringBuilder = SpannableStringBuilder(spanned)

    if(spannedBullets.isNotEmpty()) {

        // Add extra newline to list
        val before = stringBuilder.getSpanStart(spannedBullets.first()) - 1
        val after = stringBuilder.getSpanEnd(spannedBullets.last())

        spannedBullets.forEach {

            val spanStart = stringBuilder.getSpanStart(it)
            val spanEnd = stringBuilder.getSpanEnd(it)

            stringBuilder.removeSpan(it)

            stringBuilder.setSpan(
                LeadingMarginSpan.Standard(20),
                spanStart,
                spanEnd,
                SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Colour and radius are only available from API 28. Older versions get the gap width
            // alone.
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
                // LineHeightSpan.Standard exists only from API 29.
                stringBuilder.setSpan(LineHeightSpan.Standard(70), spanStart, spanEnd, SPAN_INCLUSIVE_EXCLUSIVE)
            }

        }

        if(before > 0) {
            stringBuilder.insert(before, "\n")
        }

        if(after + 1 < stringBuilder.length - 1) {
            // It runs after the first insert, which shifted the text by one. For example, with
            // before 9 and after 40, the list now ends at 41, so the newline lands there.
            stringBuilder.insert(after + 1, "\n")
        }

        return stringBuilder

    } else {
        return spanned
    }

}

fun improveHtmlView(content: String, width: Int): String {

    // Fix iframes
    return if(content.contains("width=")) {

        changeIframeDimensions(content, width)

    } else {

        // Fix tables
        if(content.contains("<table>")) {
            "<style> table { color: white; } </style> $content"
        } else {
            content
        }

    }

}

fun changeIframeDimensions(content: String, width: Int ): String {

    val startIndex = content.indexOf(" width=")

    val firstQuotes = content.indexOf("\"", startIndex)
    val nextQuotes = content.indexOf("\"", firstQuotes + 1)

    // Replace the width attribute with the given width
    return try {
        // The range is inclusive, covering the leading space through the closing quote, so `
        // width="640"` becomes ` width="360"` for width 360. Only the first occurrence changes. A
        // missing attribute gives index -1, which throws; the original content is then returned.
        content.replaceRange(startIndex..nextQuotes, " width=\"$width\"")
    } catch (e: Exception) {
        Timber.e(e, "Error changing iframe dimensions in article screen." )
        content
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
