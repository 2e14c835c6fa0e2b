/*
 * Carries the one required creative_slot string for the billing screen's navigation arguments, to
 * and from either a Bundle or a SavedStateHandle. The two writers store it under the same key that
 * the two readers look up, so that key must stay identical in all four places. Both readers throw
 * IllegalArgumentException when the key is absent or holds null, because the argument has no
 * default value.
 */
package de.elletec.wetter.presentation.more.billing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class BillingFragmentArgs(
  val creativeSlot: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("creative_slot", this.creativeSlot)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["creative_slot"] = this.creativeSlot
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BillingFragmentArgs {
      // The loader is set before any value is read, so the bundle resolves its contents with this
      // class's loader.
      bundle.classLoader = BillingFragmentArgs::class.java.classLoader
      val _arg_creative_slot : String?
      if (bundle.containsKey("creative_slot")) {
        _arg_creative_slot = bundle.getString("creative_slot")
        // A key can be present yet map to null, for example after putString("creative_slot",
        // null), and this is rejected just like a missing key.
        if (_arg_creative_slot == null) {
          throw IllegalArgumentException("Argument \"creative_slot\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"creative_slot\" is missing and does not have an android:defaultValue")
      }
      return BillingFragmentArgs(_arg_creative_slot)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BillingFragmentArgs {
      val _arg_creative_slot : String?
      if (savedStateHandle.contains("creative_slot")) {
        // The SavedStateHandle read is typed as String? here, so a null stored under the key lands
        // in this check instead of passing through.
        _arg_creative_slot = savedStateHandle["creative_slot"]
        if (_arg_creative_slot == null) {
          throw IllegalArgumentException("Argument \"creative_slot\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"creative_slot\" is missing and does not have an android:defaultValue")
      }
      return BillingFragmentArgs(_arg_creative_slot)
    }
  }
}
