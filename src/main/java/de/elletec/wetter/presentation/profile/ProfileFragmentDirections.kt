/*
 * Builds navigation directions from the profiles screen. One action carries no arguments; the
 * other puts a profile type string into its Bundle. Callers can only get these through the
 * companion factories, because the constructor and the argument-holding class are private.
 */
package de.elletec.wetter.presentation.profile

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.elletec.wetter.R

class ProfileFragmentDirections private constructor() {
  private data class ActionProfilesToProfileLocationsConfiguration(
    public val profileType: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_profiles_to_profile_locations_configuration

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on every read of arguments, so nothing is shared between reads.
        val result = Bundle()
        result.putString("profileType", this.profileType)
        return result
      }
  }

  public companion object {
    public fun actionProfilesToProfilesTypesConfiguration(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profiles_to_profiles_types_configuration)

    public fun actionProfilesToProfileLocationsConfiguration(profileType: String): NavDirections =
        ActionProfilesToProfileLocationsConfiguration(profileType)
  }
}
