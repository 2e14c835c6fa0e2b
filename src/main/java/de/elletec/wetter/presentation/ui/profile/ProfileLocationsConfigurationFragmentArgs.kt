/*
 * Carries the single required profileType argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "profileType". Both factory methods reject a missing key or a
 * null value with IllegalArgumentException, so any instance they return holds a non-null string.
 * The fragment parses that string into a ProfileType itself, so an unknown name passes through
 * here unchecked.
 */
package de.elletec.wetter.presentation.ui.profile

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class ProfileLocationsConfigurationFragmentArgs(
  public val profileType: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("profileType", this.profileType)
    return result
  }

  /**
   * Uses the same key that fromSavedStateHandle reads, so an instance round-trips through the
   * handle unchanged.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("profileType", this.profileType)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ProfileLocationsConfigurationFragmentArgs {
      // Lets the bundle unparcel its contents with this class's loader before the value is read.
      bundle.setClassLoader(ProfileLocationsConfigurationFragmentArgs::class.java.classLoader)
      val __profileType : String?
      if (bundle.containsKey("profileType")) {
        __profileType = bundle.getString("profileType")
        if (__profileType == null) {
          throw IllegalArgumentException("Argument \"profileType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profileType\" is missing and does not have an android:defaultValue")
      }
      return ProfileLocationsConfigurationFragmentArgs(__profileType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ProfileLocationsConfigurationFragmentArgs {
      val __profileType : String?
      if (savedStateHandle.contains("profileType")) {
        __profileType = savedStateHandle["profileType"]
        if (__profileType == null) {
          throw IllegalArgumentException("Argument \"profileType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profileType\" is missing and does not have an android:defaultValue")
      }
      return ProfileLocationsConfigurationFragmentArgs(__profileType)
    }
  }
}
