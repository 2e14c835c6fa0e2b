/*
 * Holds the three string arguments an article screen receives and turns them into, or reads them
 * back from, a Bundle or a SavedStateHandle. Both directions use the same three keys: "articleId",
 * "applinkArticleId" and "pushDeeplink". When reading, a missing key falls back to "", but a key
 * that is present with a null value throws IllegalArgumentException. A round trip through toBundle
 * and fromBundle gives back an equal instance, because data class equality compares all three
 * fields.
 */
package de.elletec.wetter.presentation.news.article

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every field defaults to "", so callers may leave out any argument; the readers below use the
 * same default when a key is absent.
 */
data class ArticleFragmentArgs(
    val articleId: String = "",
    val applinkArticleId: String = "",
    val pushDeeplink: String = ""
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key strings must match those read in fromBundle and fromSavedStateHandle, or a round
        // trip would silently fall back to defaults.
        result.putString("articleId", this.articleId)
        result.putString("applinkArticleId", this.applinkArticleId)
        result.putString("pushDeeplink", this.pushDeeplink)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("articleId", this.articleId)
        result.set("applinkArticleId", this.applinkArticleId)
        result.set("pushDeeplink", this.pushDeeplink)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArticleFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = ArticleFragmentArgs::class.java.classLoader
            val __articleId : String
            // The containsKey check separates an absent key, which gets the default, from a key
            // mapped to null, which is an error; getString alone returns null for both.
            if (bundle.containsKey("articleId")) {
                __articleId = bundle.getString("articleId") ?: throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
            } else {
                __articleId = ""
            }
            val __applinkArticleId : String
            if (bundle.containsKey("applinkArticleId")) {
                __applinkArticleId = bundle.getString("applinkArticleId") ?: throw
                        IllegalArgumentException("Argument \"applinkArticleId\" is marked as non-null but was passed a null value.")
            } else {
                __applinkArticleId = ""
            }
            val __pushDeeplink : String
            if (bundle.containsKey("pushDeeplink")) {
                __pushDeeplink = bundle.getString("pushDeeplink") ?: throw
                        IllegalArgumentException("Argument \"pushDeeplink\" is marked as non-null but was passed a null value.")
            } else {
                __pushDeeplink = ""
            }
            // Arguments are passed by position, so their order must match the constructor:
            // articleId, applinkArticleId, pushDeeplink.
            return ArticleFragmentArgs(__articleId,
                __applinkArticleId, __pushDeeplink)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ArticleFragmentArgs {
            // Declared nullable because the handle's typed get returns String?. For example, a
            // handle holding "articleId" mapped to null throws here, while a handle with no
            // "articleId" key yields "".
            val __articleId : String?
            if (savedStateHandle.contains("articleId")) {
                __articleId = savedStateHandle["articleId"]
                if (__articleId == null) {
                    throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value")
                }
            } else {
                __articleId = ""
            }
            val __applinkArticleId : String?
            if (savedStateHandle.contains("applinkArticleId")) {
                __applinkArticleId = savedStateHandle["applinkArticleId"]
                if (__applinkArticleId == null) {
                    throw IllegalArgumentException("Argument \"applinkArticleId\" is marked as non-null but was passed a null value")
                }
            } else {
                __applinkArticleId = ""
            }
            val __pushDeeplink : String?
            if (savedStateHandle.contains("pushDeeplink")) {
                __pushDeeplink = savedStateHandle["pushDeeplink"]
                if (__pushDeeplink == null) {
                    throw IllegalArgumentException("Argument \"pushDeeplink\" is marked as non-null but was passed a null value")
                }
            } else {
                __pushDeeplink = ""
            }
            return ArticleFragmentArgs(__articleId,
                __applinkArticleId, __pushDeeplink)
        }
    }
}
