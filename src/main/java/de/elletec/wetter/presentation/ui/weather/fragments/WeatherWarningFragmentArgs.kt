/*
 * Holds the five string arguments of the warning screen and converts them to and from the two
 * forms the navigation library uses: a Bundle and a SavedStateHandle. Writing and reading use the
 * same five keys, so a round trip through toBundle and fromBundle, or through toSavedStateHandle
 * and fromSavedStateHandle, yields an equal object. The readers check the fields in declaration
 * order and throw IllegalArgumentException on the first key that is absent or holds null. No field
 * has a default.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import android.os.Bundle
import androidx.annotation.NonNull
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class it gets equals and copy from its five fields, so an object rebuilt after a round
 * trip compares equal to the one that was written.
 */
data class WeatherWarningFragmentArgs(
  @NonNull
  public val warnings: String,
  @NonNull
  public val date: String,
  @NonNull
  public val timeZone: String,
  @NonNull
  public val locationKey: String,
  @NonNull
  public val warningsLabel: String
) : NavArgs {
  /**
   * Every field is non-null, so each key is always present with a string value, which is exactly
   * what fromBundle requires.
   */
  @Suppress("CUSTOM_X_ACCESSOR")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("warnings", this.warnings)
    result.putString("date", this.date)
    result.putString("timeZone", this.timeZone)
    result.putString("locationKey", this.locationKey)
    result.putString("warningsLabel", this.warningsLabel)
    return result
  }

  /**
   * Uses the same keys as toBundle, so a handle built here passes fromSavedStateHandle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("warnings", this.warnings)
    result.set("date", this.date)
    result.set("timeZone", this.timeZone)
    result.set("locationKey", this.locationKey)
    result.set("warningsLabel", this.warningsLabel)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WeatherWarningFragmentArgs {
      // Assigning the class loader changes the caller's bundle itself, not a copy.
      bundle.classLoader = WeatherWarningFragmentArgs::class.java.classLoader
      val __warnings : String?
      if (bundle.containsKey("warnings")) {
        __warnings = bundle.getString("warnings")
        // getString returns String?, so this check is also what lets the final constructor call
        // accept a non-null String.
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
      val __warningsLabel : String?
      if (bundle.containsKey("warningsLabel")) {
        __warningsLabel = bundle.getString("warningsLabel")
        if (__warningsLabel == null) {
          throw IllegalArgumentException("Argument \"warningsLabel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"warningsLabel\" is missing and does not have an android:defaultValue")
      }
      return WeatherWarningFragmentArgs(__warnings, __date, __timeZone, __locationKey, __warningsLabel)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WeatherWarningFragmentArgs {
      val __warnings : String?
      if (savedStateHandle.contains("warnings")) {
        // The indexed get takes its type from the String? declaration above; the contains guard
        // lets a missing key be reported apart from a stored null.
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
      val __warningsLabel : String?
      if (savedStateHandle.contains("warningsLabel")) {
        __warningsLabel = savedStateHandle["warningsLabel"]
        if (__warningsLabel == null) {
          throw IllegalArgumentException("Argument \"warningsLabel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"warningsLabel\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all five checks pass, and each local is smart-cast to String here.
      return WeatherWarningFragmentArgs(__warnings, __date, __timeZone, __locationKey, __warningsLabel)
    }
  }
}
