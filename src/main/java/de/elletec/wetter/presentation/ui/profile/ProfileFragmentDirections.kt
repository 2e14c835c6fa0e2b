/*
 * Builds the navigation actions that leave the profile screen. The types action takes no
 * arguments. The locations action carries a profileType string in its argument bundle.
 */
package de.elletec.wetter.presentation.ui.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class ProfileFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with the same profileType are equal.
     */
    private data class ActionProfilesToConfigureProfileLocations(val profileType: String) :
        NavDirections {
        override val actionId: Int = R.id.action_profiles_to_configureProfileLocations

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, holding profileType under the key
                // "profileType".
                val result = Bundle()
                result.putString("profileType", this.profileType)
                return result
            }
    }

    companion object {
        fun actionProfilesToConfigureProfileTypes(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profiles_to_configureProfileTypes)

        fun actionProfilesToConfigureProfileLocations(profileType: String):
            NavDirections = ActionProfilesToConfigureProfileLocations(profileType)
    }
}
