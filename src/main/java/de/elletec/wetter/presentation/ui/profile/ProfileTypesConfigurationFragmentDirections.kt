/*
 * Builds the navigation action from the profile types screen to the profile locations screen,
 * carrying the profile type name in a bundle. Callers use the companion factory, because the
 * private constructor blocks instances of the outer class.
 */
package de.elletec.wetter.presentation.ui.profile

import android.os.Bundle

import androidx.navigation.NavDirections

import de.elletec.wetter.R

class ProfileTypesConfigurationFragmentDirections private constructor() {
    private data class ActionConfigureProfileTypesToConfigureProfileLocations(
            val profileType: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_configureProfileTypes_to_configureProfileLocations

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The bundle key is the argument name under which the type name travels.
            result.putString("profileType", this.profileType)
            return result
        }
    }

    companion object {
        fun actionConfigureProfileTypesToConfigureProfileLocations(profileType: String):
                NavDirections = ActionConfigureProfileTypesToConfigureProfileLocations(profileType)
    }
}
