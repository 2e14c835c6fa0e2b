/*
 * Builds the navigation action from the types screen to the locations screen. The action carries
 * the chosen profile type name as a single string argument.
 */
package de.elletec.wetter.presentation.profile.configuration

import android.os.Bundle
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class ProfileTypesConfigurationFragmentDirections private constructor() {
  private data class ActionProfileTypesConfigurationToProfileLocationsConfiguration(
    val profileType: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_profile_types_configuration_to_profile_locations_configuration

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The destination must read the value under this same key.
        result.putString("profileType", this.profileType)
        return result
      }
  }

  companion object {
    fun actionProfileTypesConfigurationToProfileLocationsConfiguration(profileType: String):
        NavDirections =
            ActionProfileTypesConfigurationToProfileLocationsConfiguration(profileType)
  }
}
