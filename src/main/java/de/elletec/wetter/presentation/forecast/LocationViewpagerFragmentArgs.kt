/*
 * Carries the four navigation arguments of the location pager and converts them to and from a
 * Bundle or a SavedStateHandle under the same key names. Both readers fall back to false or null
 * for a missing key, so any arguments the fragment receives can be parsed. toBundle writes all
 * four keys even when a value is null.
 */
package de.elletec.wetter.presentation.forecast

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Safeargs wrapper for parameters for [LocationViewpagerFragment]
 */
data class LocationViewpagerFragmentArgs(
    val showSearchBar: Boolean = false,
    val locationKey: String? = null,
    val locationId: String? = null,
    val locationType: String? = null,
) : NavArgs {
    /**
     * Writing a null string still creates the key, and fromBundle reads it back as null. The
     * fragment uses this to clear a deeplink once it has been handled.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showSearchBar", this.showSearchBar)
        result.putString("locationKey", this.locationKey)
        result.putString("locationId", this.locationId)
        result.putString("locationType", this.locationType)
        return result
    }

    /**
     * Uses the same keys as toBundle, so fromSavedStateHandle reads back exactly what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["showSearchBar"] = this.showSearchBar
        result["locationKey"] = this.locationKey
        result["locationId"] = this.locationId
        result["locationType"] = this.locationType
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationViewpagerFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its contents with
            // this app's classes.
            bundle.classLoader = LocationViewpagerFragmentArgs::class.java.classLoader
            val __showSearchBar: Boolean
            // Each key falls back to its default when absent. A key that is present is read as is,
            // so a stored null string stays null.
            if (bundle.containsKey("showSearchBar")) {
                __showSearchBar = bundle.getBoolean("showSearchBar")
            } else {
                __showSearchBar = false
            }
            val __locationKey: String?
            if (bundle.containsKey("locationKey")) {
                __locationKey = bundle.getString("locationKey")
            } else {
                __locationKey = null
            }
            val __locationId: String?
            if (bundle.containsKey("locationId")) {
                __locationId = bundle.getString("locationId")
            } else {
                __locationId = null
            }
            val __locationType: String?
            if (bundle.containsKey("locationType")) {
                __locationType = bundle.getString("locationType")
            } else {
                __locationType = null
            }
            return LocationViewpagerFragmentArgs(__showSearchBar, __locationKey, __locationId, __locationType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationViewpagerFragmentArgs {
            val __showSearchBar: Boolean?
            if (savedStateHandle.contains("showSearchBar")) {
                __showSearchBar = savedStateHandle["showSearchBar"]
                // A key that exists with a null value is rejected for the boolean. The string
                // keys, by contrast, accept null.
                if (__showSearchBar == null) {
                    throw IllegalArgumentException("Argument \"showSearchBar\" of type boolean does not support null values")
                }
            } else {
                __showSearchBar = false
            }
            val __locationKey: String?
            if (savedStateHandle.contains("locationKey")) {
                __locationKey = savedStateHandle["locationKey"]
            } else {
                __locationKey = null
            }
            val __locationId: String?
            if (savedStateHandle.contains("locationId")) {
                __locationId = savedStateHandle["locationId"]
            } else {
                __locationId = null
            }
            val __locationType: String?
            if (savedStateHandle.contains("locationType")) {
                __locationType = savedStateHandle["locationType"]
            } else {
                __locationType = null
            }
            return LocationViewpagerFragmentArgs(__showSearchBar, __locationKey, __locationId, __locationType)
        }
    }
}
