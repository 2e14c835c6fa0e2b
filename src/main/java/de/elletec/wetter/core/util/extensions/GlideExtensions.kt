package de.elletec.wetter.core.util.extensions

import android.graphics.drawable.Drawable

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

import timber.log.Timber

/**
 * Load given resource id with glide safely.
 *
 * @return [RequestBuilder] builder.
 */
fun RequestManager.loadSafely(resourceId: Int): RequestBuilder<Drawable>? {
    // Catches Errors too. Callers must handle null before chaining into().
    return try {
        load(resourceId)
    } catch (throwable: Throwable) {
        Timber.e(throwable, "Failed to load drawable resource safely.")
        null
    }
}

/**
 * Load given url with glide safely.
 *
 * @return [RequestBuilder] builder.
 */
fun RequestManager.loadSafely(url: String): RequestBuilder<Drawable>? {
    // This only builds the request. Failures while fetching the url happen later and are not
    // caught here.
    return try {
        load(url)
    } catch (throwable: Throwable) {
        Timber.e(throwable, "Failed to load url safely.")
        null
    }
}
