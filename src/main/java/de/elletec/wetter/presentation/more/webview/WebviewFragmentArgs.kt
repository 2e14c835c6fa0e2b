/*
 * Carries the two navigation arguments of the webview screen, a required url and a type that
 * defaults to "article". It converts them to and from a Bundle or a SavedStateHandle. Both writers
 * use the same keys the readers look up, so a value written by toBundle reads back unchanged
 * through fromBundle.
 */
package de.elletec.wetter.presentation.more.webview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class WebviewFragmentArgs(
  val url: String,
  val type: String = "article"
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The keys "url" and "type" are the argument names of fragment_webview in the more graph.
    result.putString("url", this.url)
    result.putString("type", this.type)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["url"] = this.url
    result["type"] = this.type
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebviewFragmentArgs {
      // Bundle values are unparceled with this class's class loader.
      bundle.classLoader = WebviewFragmentArgs::class.java.classLoader
      // A missing url and a url stored as null both throw IllegalArgumentException, because url
      // has no default.
      val _arg_url : String?
      if (bundle.containsKey("url")) {
        _arg_url = bundle.getString("url")
        if (_arg_url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      // type falls back to "article" only when the key is absent, and a key present with a null
      // value throws. For example, a bundle holding just url yields type "article".
      val _arg_type : String?
      if (bundle.containsKey("type")) {
        _arg_type = bundle.getString("type")
        if (_arg_type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        _arg_type = "article"
      }
      return WebviewFragmentArgs(_arg_url, _arg_type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebviewFragmentArgs {
      // Applies the same rules as fromBundle, read from the handle without setting a class loader.
      val _arg_url : String?
      if (savedStateHandle.contains("url")) {
        _arg_url = savedStateHandle["url"]
        if (_arg_url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val _arg_type : String?
      if (savedStateHandle.contains("type")) {
        _arg_type = savedStateHandle["type"]
        if (_arg_type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        _arg_type = "article"
      }
      return WebviewFragmentArgs(_arg_url, _arg_type)
    }
  }
}
