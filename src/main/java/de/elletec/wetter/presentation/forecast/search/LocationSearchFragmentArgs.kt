/*
 * Carries the one boolean navigation argument, showSearchBar, in and out of a Bundle or a
 * SavedStateHandle under the key "showSearchBar". Both readers fall back to false when the key is
 * absent. A round trip through toBundle and fromBundle therefore gives back an equal instance.
 */
package de.elletec.wetter.presentation.forecast.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LocationSearchFragmentArgs(val showSearchBar: Boolean = false) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showSearchBar", this.showSearchBar)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["showSearchBar"] = this.showSearchBar
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationSearchFragmentArgs {
            // Sets the bundle's class loader to the one that loaded this class before any value is
            // read from it.
            bundle.classLoader = LocationSearchFragmentArgs::class.java.classLoader
            val _showSearchBar : Boolean
            if (bundle.containsKey("showSearchBar")) {
                _showSearchBar = bundle.getBoolean("showSearchBar")
            } else {
                _showSearchBar = false
            }
            return LocationSearchFragmentArgs(_showSearchBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LocationSearchFragmentArgs {
            val _showSearchBar : Boolean?
            if (savedStateHandle.contains("showSearchBar")) {
                _showSearchBar = savedStateHandle["showSearchBar"]
                // A present key mapped to null is rejected, while a missing key defaults to false.
                if (_showSearchBar == null) {
                    throw IllegalArgumentException("""Argument "showSearchBar" of type boolean does not support null values""")
                }
            } else {
                _showSearchBar = false
            }
            return LocationSearchFragmentArgs(_showSearchBar)
        }
    }
}
