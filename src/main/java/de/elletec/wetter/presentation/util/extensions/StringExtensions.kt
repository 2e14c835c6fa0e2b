/*
 * Turns HTML into styled Spanned text, separating block elements with single newlines.
 */
package de.elletec.wetter.presentation.util.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

fun String.fromHtml(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
