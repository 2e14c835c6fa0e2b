/*
 * Holds the one required navigation argument, profileType, and converts it to and from a Bundle or
 * a SavedStateHandle under the same key. Both readers throw IllegalArgumentException when the key
 * is absent or maps to null, so every instance they return holds a non-null string. For example,
 * fromBundle(Args("X").toBundle()) returns an Args equal to Args("X").
 */
package de.elletec.wetter.presentation.profile.configuration

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ProfileLocationsConfigurationFragmentArgs(
    val profileType: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key written here is the same key that fromBundle and fromSavedStateHandle check and
        // read back.
        result.putString("profileType", this.profileType)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["profileType"] = this.profileType
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileLocationsConfigurationFragmentArgs {
            // Sets the class loader the bundle uses when it unparcels its stored values.
            bundle.setClassLoader(ProfileLocationsConfigurationFragmentArgs::class.java.classLoader)
            val __profileType : String?
            if (bundle.containsKey("profileType")) {
                __profileType = bundle.getString("profileType")
                // A key that is present but holds null fails with its own message, separate from a
                // key that is missing.
                if (__profileType == null) {
                    throw IllegalArgumentException("Argument \"profileType\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profileType\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return ProfileLocationsConfigurationFragmentArgs(__profileType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ProfileLocationsConfigurationFragmentArgs {
            val __profileType : String?
            if (savedStateHandle.contains("profileType")) {
                // Reads the value through the handle's typed get, and the same null and
                // missing-key checks as in fromBundle follow.
                __profileType = savedStateHandle["profileType"]
                if (__profileType == null) {
                    throw IllegalArgumentException("Argument \"profileType\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profileType\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return ProfileLocationsConfigurationFragmentArgs(__profileType)
        }
    }
}
