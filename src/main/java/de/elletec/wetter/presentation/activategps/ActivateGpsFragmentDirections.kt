/*
 * Builds the navigation actions that leave the GPS activation screen, each action packing its
 * arguments into a Bundle under fixed string keys. The outer class has a private constructor and
 * both action classes are private, so callers can create actions only through the companion
 * functions and see them only as NavDirections. Each action supplies its resource id and builds a
 * new Bundle on every read of arguments.
 */
package de.elletec.wetter.presentation.activategps

import android.os.Bundle
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class ActivateGpsFragmentDirections private constructor() {
  private data class ActionActivateGpsToLocationSearch(
    val showSearchBar: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_activate_gps_to_location_search

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The flag is always written, so the bundle holds false when the default is used.
        result.putBoolean("showSearchBar", this.showSearchBar)
        return result
      }
  }

  private data class ActionActivateGpsToLocationViewPager(
    val showSearchBar: Boolean = false,
    val locationKey: String? = null,
    val locationId: String? = null,
    val locationType: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_activate_gps_to_location_view_pager

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showSearchBar", this.showSearchBar)
        // Null strings are still stored under their keys rather than left out, so all four keys
        // are always present.
        result.putString("locationKey", this.locationKey)
        result.putString("locationId", this.locationId)
        result.putString("locationType", this.locationType)
        return result
      }
  }

  companion object {
    public fun actionActivateGpsToLocationViewPager(
      showSearchBar: Boolean = false,
      locationKey: String? = null,
      locationId: String? = null,
      locationType: String? = null
    ): NavDirections = ActionActivateGpsToLocationViewPager(
        showSearchBar = showSearchBar,
        locationKey = locationKey,
        locationId = locationId,
        locationType = locationType
      )

    public fun actionActivateGpsToLocationSearch(showSearchBar: Boolean = false): NavDirections =
        ActionActivateGpsToLocationSearch(showSearchBar)
  }
}
