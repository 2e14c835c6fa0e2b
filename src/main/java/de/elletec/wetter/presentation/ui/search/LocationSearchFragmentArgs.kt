/*
 * Carries the single boolean argument "activateGps" for the location search screen and converts it
 * to and from a Bundle or a SavedStateHandle under that same key. The two readers mirror the two
 * writers: each falls back to false when the key is absent, while the handle reader rejects a
 * stored null.
 */
package de.elletec.wetter.presentation.ui.search

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LocationSearchFragmentArgs(
    val activateGps: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("activateGps", this.activateGps)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("activateGps", this.activateGps)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationSearchFragmentArgs {
            bundle.classLoader = LocationSearchFragmentArgs::class.java.classLoader
            val __activateGps : Boolean
            // An empty bundle yields activateGps = false, matching the constructor default.
            if (bundle.containsKey("activateGps")) {
                __activateGps = bundle.getBoolean("activateGps")
            } else {
                __activateGps = false
            }
            return LocationSearchFragmentArgs(__activateGps)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LocationSearchFragmentArgs {
            val __activateGps : Boolean?
            if (savedStateHandle.contains("activateGps")) {
                __activateGps = savedStateHandle["activateGps"]
                // A key that is present but holds null throws, rather than falling back to false
                // as a missing key does.
                if (__activateGps == null) {
                    throw IllegalArgumentException("Argument \"activateGps\" of type boolean does not support null values")
                }
            } else {
                __activateGps = false
            }
            return LocationSearchFragmentArgs(__activateGps)
        }
    }
}
