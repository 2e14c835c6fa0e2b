/*
 * Carries the radar screen's three navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle under the same string keys. Both readers follow the same rules: a missing key
 * gives an empty string, and a present key holding null is rejected for the two non-null fields.
 * Only radarType may hold null.
 */
package de.elletec.wetter.presentation.radar

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RadarFragmentArgs(
    val locationId: String = "",
    val widgetLocationDbValue: String = "",
    val radarType: String? = ""
) : NavArgs {
    /**
     * Writes every field, including a null radarType, so fromBundle reads the same values back.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("locationId", this.locationId)
        result.putString("widgetLocationDbValue", this.widgetLocationDbValue)
        result.putString("radarType", this.radarType)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("locationId", this.locationId)
        result.set("widgetLocationDbValue", this.widgetLocationDbValue)
        result.set("radarType", this.radarType)
        return result
    }

    companion object {
        /**
         * Keys absent from the bundle fall back to empty strings, matching the constructor
         * defaults; for example, a bundle holding only locationId "a" yields
         * RadarFragmentArgs("a", "", "").
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): RadarFragmentArgs {
            // Set before any read so the bundle unparcels its values with this class's loader.
            bundle.classLoader = RadarFragmentArgs::class.java.classLoader
            val __locationId : String
            if (bundle.containsKey("locationId")) {
                __locationId = bundle.getString("locationId") ?:
                        throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.")
            } else {
                __locationId = ""
            }
            val __widgetLocationDbValue : String
            if (bundle.containsKey("widgetLocationDbValue")) {
                __widgetLocationDbValue = bundle.getString("widgetLocationDbValue") ?:
                        throw IllegalArgumentException("Argument \"widgetLocationDbValue\" is marked as non-null but was passed a null value.")
            } else {
                __widgetLocationDbValue = ""
            }
            val __radarType : String?
            if (bundle.containsKey("radarType")) {
                // Unlike the other two fields, a stored null is kept, so an explicit null
                // radarType stays null while a missing key becomes an empty string.
                __radarType = bundle.getString("radarType")
            } else {
                __radarType = ""
            }
            return RadarFragmentArgs(__locationId, __widgetLocationDbValue, __radarType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RadarFragmentArgs {
            val __locationId : String?
            if (savedStateHandle.contains("locationId")) {
                __locationId = savedStateHandle["locationId"]
                // contains() was true, so null here means a null was stored, which the non-null
                // field cannot accept.
                if (__locationId == null) {
                    throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value")
                }
            } else {
                __locationId = ""
            }
            val __widgetLocationDbValue : String?
            if (savedStateHandle.contains("widgetLocationDbValue")) {
                __widgetLocationDbValue = savedStateHandle["widgetLocationDbValue"]
                if (__widgetLocationDbValue == null) {
                    throw IllegalArgumentException("Argument \"widgetLocationDbValue\" is marked as non-null but was passed a null value")
                }
            } else {
                __widgetLocationDbValue = ""
            }
            val __radarType : String?
            if (savedStateHandle.contains("radarType")) {
                __radarType = savedStateHandle["radarType"]
            } else {
                __radarType = ""
            }
            return RadarFragmentArgs(__locationId, __widgetLocationDbValue, __radarType)
        }
    }
}
