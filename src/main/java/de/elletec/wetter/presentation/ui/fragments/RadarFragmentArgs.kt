/*
 * Carries the radar screen's single navigation argument, locationId, and converts it to and from a
 * Bundle or a SavedStateHandle under the same key. A missing key yields an empty string, while a
 * key that is present but holds null is rejected with IllegalArgumentException.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RadarFragmentArgs(
        val locationId: String="",
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("locationId", this.locationId)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("locationId", this.locationId)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RadarFragmentArgs {
            // Sets this class's loader on the bundle before reading, so any parcelled values in it
            // can resolve their classes.
            bundle.setClassLoader(RadarFragmentArgs::class.java.classLoader)
            val __locationId : String
            // Tells an absent key, which falls back to "", apart from a key explicitly holding
            // null, which throws.
            if (bundle.containsKey("locationId")) {
                __locationId = bundle.getString("locationId") ?: throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.")
            } else {
                __locationId = ""
            }
            return RadarFragmentArgs(__locationId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RadarFragmentArgs {
            // Same rules as fromBundle: an absent key gives "", and a stored null throws.
            val __locationId : String?
            if (savedStateHandle.contains("locationId")) {
                __locationId = savedStateHandle["locationId"]
                if (__locationId == null) {
                    throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value")
                }
            } else {
                __locationId = ""
            }
            return RadarFragmentArgs(__locationId)
        }
    }
}
