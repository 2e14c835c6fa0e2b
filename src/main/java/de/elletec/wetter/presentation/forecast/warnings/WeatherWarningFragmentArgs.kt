/*
 * Holds the four required string navigation arguments of the warning screen and converts them to
 * and from a Bundle and a SavedStateHandle. Every direction uses the same four literal keys,
 * "warnings", "date", "timeZone" and "locationKey", so renaming one means changing all four
 * methods together. Both readers throw IllegalArgumentException when a key is absent or holds
 * null, with a different message for each case. Because every writer stores all four non-null
 * values, toBundle followed by fromBundle, or toSavedStateHandle followed by fromSavedStateHandle,
 * yields an equal instance.
 */
package de.elletec.wetter.presentation.forecast.warnings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class it compares by all four values, and implementing NavArgs lets the fragment
 * obtain it through navArgs().
 */
data class WeatherWarningFragmentArgs(
    val warnings: String,
    val date: String,
    val timeZone: String,
    val locationKey: String,
) : NavArgs {
    /**
     * Writes each field under the same key that fromBundle later checks, so the result always
     * passes its validation.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("warnings", this.warnings)
        result.putString("date", this.date)
        result.putString("timeZone", this.timeZone)
        result.putString("locationKey", this.locationKey)
        return result
    }

    /**
     * Builds a fresh handle holding the four values, matching the keys fromSavedStateHandle
     * expects.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("warnings", this.warnings)
        result.set("date", this.date)
        result.set("timeZone", this.timeZone)
        result.set("locationKey", this.locationKey)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeatherWarningFragmentArgs {
            // Sets the loader the bundle uses for unparcelling before any value is read from it.
            bundle.classLoader = WeatherWarningFragmentArgs::class.java.classLoader
            val __warnings : String?
            if (bundle.containsKey("warnings")) {
                __warnings = bundle.getString("warnings")
                if (__warnings == null) {
                    throw IllegalArgumentException("Argument \"warnings\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"warnings\" is missing and does not have an android:defaultValue")
            }
            val __date : String?
            if (bundle.containsKey("date")) {
                __date = bundle.getString("date")
                if (__date == null) {
                    throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
            val __timeZone : String?
            if (bundle.containsKey("timeZone")) {
                __timeZone = bundle.getString("timeZone")
                if (__timeZone == null) {
                    throw IllegalArgumentException("Argument \"timeZone\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timeZone\" is missing and does not have an android:defaultValue")
            }
            val __locationKey : String?
            if (bundle.containsKey("locationKey")) {
                __locationKey = bundle.getString("locationKey")
                if (__locationKey == null) {
                    throw IllegalArgumentException("Argument \"locationKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"locationKey\" is missing and does not have an android:defaultValue")
            }
            // Reached only after all four checks pass, so each local is smart-cast from String? to
            // String here.
            return WeatherWarningFragmentArgs(__warnings, __date, __timeZone, __locationKey)
        }

        /**
         * Runs the same missing-versus-null checks as fromBundle, but against a SavedStateHandle;
         * contains tests for the key, and the indexed get reads the stored value as String?.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                WeatherWarningFragmentArgs {
        val __warnings : String?
        if (savedStateHandle.contains("warnings")) {
        __warnings = savedStateHandle["warnings"]
        if (__warnings == null) {
        throw IllegalArgumentException("Argument \"warnings\" is marked as non-null but was passed a null value")
        }
        } else {
        throw IllegalArgumentException("Required argument \"warnings\" is missing and does not have an android:defaultValue")
        }
        val __date : String?
        if (savedStateHandle.contains("date")) {
        __date = savedStateHandle["date"]
        if (__date == null) {
        throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value")
        }
        } else {
        throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
        }
        val __timeZone : String?
        if (savedStateHandle.contains("timeZone")) {
        __timeZone = savedStateHandle["timeZone"]
        if (__timeZone == null) {
        throw IllegalArgumentException("Argument \"timeZone\" is marked as non-null but was passed a null value")
        }
        } else {
        throw IllegalArgumentException("Required argument \"timeZone\" is missing and does not have an android:defaultValue")
        }
        val __locationKey : String?
        if (savedStateHandle.contains("locationKey")) {
        __locationKey = savedStateHandle["locationKey"]
        if (__locationKey == null) {
        throw IllegalArgumentException("Argument \"locationKey\" is marked as non-null but was passed a null value")
        }
        } else {
        throw IllegalArgumentException("Required argument \"locationKey\" is missing and does not have an android:defaultValue")
        }
        // As in fromBundle, every local is known to be non-null at this point, and the constructor
        // receives them in declaration order.
        return WeatherWarningFragmentArgs(__warnings, __date, __timeZone, __locationKey)
        }
    }
}
