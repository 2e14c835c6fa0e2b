/*
 * Carries the single required creativeSlot string for BillingFragment and converts it to and from
 * a Bundle or a SavedStateHandle under the key "creative_slot". The writers and readers must use
 * the same key. The readers reject a missing key or a null value instead of falling back to a
 * default.
 */
package de.elletec.wetter.presentation.ui.billing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for [BillingFragment].
 */
data class BillingFragmentArgs(
    val creativeSlot: String
) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("creative_slot", this.creativeSlot)
        return result
    }

    @Suppress("CyclomaticComplexMethod")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["creative_slot"] = this.creativeSlot
        return result
    }

    @Suppress("CyclomaticComplexMethod")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BillingFragmentArgs {
            bundle.classLoader = BillingFragmentArgs::class.java.classLoader
            val __creativeSlot : String?
            if (bundle.containsKey("creative_slot")) {
                __creativeSlot = bundle.getString("creative_slot")
                if (__creativeSlot == null) {
                    throw IllegalArgumentException("Argument \"creative_slot\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"creative_slot\" is missing and does not have an android:defaultValue")
            }
            return BillingFragmentArgs(__creativeSlot)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BillingFragmentArgs {
            val __creativeSlot : String?
            if (savedStateHandle.contains("creative_slot")) {
                __creativeSlot = savedStateHandle["creative_slot"]
                if (__creativeSlot == null) {
                    throw IllegalArgumentException("Argument \"creative_slot\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"creative_slot\" is missing and does not have an android:defaultValue")
            }
            return BillingFragmentArgs(__creativeSlot)
        }
    }
}
