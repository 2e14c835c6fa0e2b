/*
 * Holds the article fragment's three string navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle under the same key names. Each reader treats an absent key as an
 * empty string, but a key that is present with a null value makes it throw
 * IllegalArgumentException. Because both writers store all three keys, writing and then reading
 * back through the same kind of container yields an equal object.
 */
package de.elletec.wetter.presentation.ui.news.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every argument defaults to an empty string, so callers may supply any subset of them.
 */
@Suppress("UNCHECKED_CAST", "MissingJvmstatic")
data class ArticleFragmentArgs(
    val articleId: String = "", val applinkArticleId: String = "", val pushDeeplink: String = "",
) : NavArgs {
    @SuppressLint("RestrictedApi")
    fun toBundle(): Bundle {
        // All three keys are written even when their values are empty, so fromBundle takes the
        // containsKey branch for each one.
        val __result = Bundle()
		__result.putString("articleId", this.articleId)
		__result.putString("applinkArticleId", this.applinkArticleId)
		__result.putString("pushDeeplink", this.pushDeeplink)
        return __result
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun toSavedStateHandle(): SavedStateHandle {
        // Each key is set even when its value is empty, matching toBundle, so fromSavedStateHandle
        // finds all three keys.
        val __result = SavedStateHandle()
		__result.set("articleId", this.articleId)
		__result.set("applinkArticleId", this.applinkArticleId)
		__result.set("pushDeeplink", this.pushDeeplink)
        return __result
    }

    companion object {
		@JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): ArticleFragmentArgs {
            // Sets the class loader before any get call so the bundle's contents are read with
            // this class's loader.
            bundle.classLoader = ArticleFragmentArgs::class.java.classLoader
            val __articleId : String?
            if (bundle.containsKey("articleId")) {
                __articleId = bundle.getString("articleId")
                if (__articleId == null) {
                    throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __articleId = ""
            }
            val __applinkArticleId : String?
            if (bundle.containsKey("applinkArticleId")) {
                __applinkArticleId = bundle.getString("applinkArticleId")
                if (__applinkArticleId == null) {
                    throw IllegalArgumentException("Argument \"applinkArticleId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __applinkArticleId = ""
            }
            val __pushDeeplink : String?
            if (bundle.containsKey("pushDeeplink")) {
                __pushDeeplink = bundle.getString("pushDeeplink")
                if (__pushDeeplink == null) {
                    throw IllegalArgumentException("Argument \"pushDeeplink\" is marked as non-null but was passed a null value.")
                }
            } else {
                __pushDeeplink = ""
            }
            // For example, a bundle holding only articleId "42" yields ArticleFragmentArgs("42",
            // "", "").
            return ArticleFragmentArgs(__articleId, __applinkArticleId, __pushDeeplink)
        }

		@JvmStatic
        @JvmName("fromSavedStateHandle")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ArticleFragmentArgs {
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
            return ArticleFragmentArgs(__articleId, __applinkArticleId, __pushDeeplink)
        }
    }
}
