/*
 * Builds navigation directions from the location search screen: the companion factory wraps three
 * optional strings in a private NavDirections that pairs a fixed action id with a Bundle rebuilt
 * under fixed keys on every read.
 */
package de.elletec.wetter.presentation.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class LocationSearchFragmentDirections private constructor() {
  /**
   * Being a data class, two directions with the same three strings compare equal.
   */
  private data class ActionPopUpToLocationsViewpager(
    public val locationKey: String? = null,
    public val locationId: String? = null,
    public val locationType: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_popUpTo_locationsViewpager

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null argument is still stored under its key, so all three keys are always present in
        // the bundle.
        result.putString("locationKey", this.locationKey)
        result.putString("locationId", this.locationId)
        result.putString("locationType", this.locationType)
        return result
      }
  }

  public companion object {
    public fun actionPopUpToLocationsViewpager(
      locationKey: String? = null,
      locationId: String? = null,
      locationType: String? = null,
    ): NavDirections =
        ActionPopUpToLocationsViewpager(locationKey, locationId, locationType)
  }
}
