/*
 * Builds the navigation action that leaves location search for the location viewpager. The
 * companion factory wraps its four optional arguments in a private NavDirections, which rebuilds a
 * fresh Bundle on each read of arguments.
 */
package de.elletec.wetter.presentation.forecast.search

import android.os.Bundle
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class LocationSearchFragmentDirections private constructor() {
    private data class ActionPopUpToLocationViewpager(
        val showSearchBar: Boolean = false,
        val locationKey: String? = null,
        val locationId: String? = null,
        val locationType: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_popUpTo_location_viewpager

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showSearchBar", this.showSearchBar)
                // Null strings are still written, so the receiver finds the key present with a
                // null value rather than absent.
                result.putString("locationKey", this.locationKey)
                result.putString("locationId", this.locationId)
                result.putString("locationType", this.locationType)
                return result
            }
    }

    companion object {
        fun actionPopUpToLocationViewpager(
            showSearchBar: Boolean = false,
            locationKey: String? = null,
            locationId: String? = null,
            locationType: String? = null
        ): NavDirections = ActionPopUpToLocationViewpager(showSearchBar, locationKey, locationId,
                locationType)
    }
}
