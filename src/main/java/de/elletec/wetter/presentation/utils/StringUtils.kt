/*
 * Extensions that turn HTML into styled text, restyle its bullet lists, and read generic types
 * with Gson.
 */
package de.elletec.wetter.presentation.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.RelativeSizeSpan
import androidx.core.text.HtmlCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun String.fromHtml(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

inline fun <reified T> Gson.fromJson(json: String): T =
    fromJson(json, object: TypeToken<T>() {}.type)

fun Spanned.setCustomListStyle(): Spanned {
    // getSpans returns a new array, so spans can be removed while looping over it.
    val spans = this.getSpans(0, this.length, BulletSpan::class.java)
    for(span in spans) {

            val start = getSpanStart(span)
            val end = getSpanEnd(span)

            // Each old bullet is replaced on the same range by a bullet with a 40 px gap, text at
            // 0.9 times size and the custom margin span.
            val newBulletSpan = BulletSpan(40)
            val textSize = RelativeSizeSpan(0.9f) // Reduce text size
            val customMarginSpan = CustomLeadingMarginSpan(30)
            (this as SpannableStringBuilder).removeSpan(span)
            this.setSpan(customMarginSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            this.setSpan(textSize, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            this.setSpan(newBulletSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


    }
    return this
}
