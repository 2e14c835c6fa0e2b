/*
 * Holds the navigation argument articleId and converts it to and from a Bundle or a
 * SavedStateHandle, always under the key "articleId".
 */
package de.elletec.wetter.presentation.news

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NewsFragmentArgs(
    val articleId: String? = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("articleId", this.articleId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("articleId", this.articleId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(NewsFragmentArgs::class.java.classLoader)
            val __articleId : String?
            if (bundle.containsKey("articleId")) {
                __articleId = bundle.getString("articleId")
            } else {
                __articleId = ""
            }
            return NewsFragmentArgs(__articleId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NewsFragmentArgs {
            // This mirrors fromBundle: an absent key gives "", and a key present with null gives
            // null.
            val __articleId : String?
            if (savedStateHandle.contains("articleId")) {
                __articleId = savedStateHandle["articleId"]
            } else {
                __articleId = ""
            }
            return NewsFragmentArgs(__articleId)
        }
    }
}
