/*
 * Builds the navigation actions that lead out of the location pager, each pairing an action id
 * with a Bundle of its arguments. The outer class cannot be instantiated. Callers use the
 * companion factories, which hide the private data classes behind NavDirections.
 */
package de.elletec.wetter.presentation.forecast

import android.os.Bundle
import androidx.navigation.NavDirections
import de.elletec.wetter.R

/**
 * Safe directions to their referenced navigation actions and destinations.
 */
class LocationViewpagerFragmentDirections private constructor() {
    private data class ActionLocationToWarning(
        val warnings: String,
        val date: String,
        val timeZone: String,
        val locationKey: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_location_to_warning

        /**
         * The bundle is rebuilt on every read, so it always reflects the current fields.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("warnings", this.warnings)
                result.putString("date", this.date)
                result.putString("timeZone", this.timeZone)
                result.putString("locationKey", this.locationKey)
                return result
            }
    }

    private data class ActionLocationToLocationSearch(
        val showSearchBar: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_location_to_location_search

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showSearchBar", this.showSearchBar)
                return result
            }
    }

    /**
     * Uses the same keys as LocationViewpagerFragmentArgs, so the pager reads these values with
     * fromBundle. Null strings are still written as keys.
     */
    private data class ActionPopUpToLocationViewpager(
        val showSearchBar: Boolean = false,
        val locationKey: String? = null,
        val locationId: String? = null,
        val locationType: String? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_popUpTo_location_viewpager

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showSearchBar", this.showSearchBar)
                result.putString("locationKey", this.locationKey)
                result.putString("locationId", this.locationId)
                result.putString("locationType", this.locationType)
                return result
            }
    }

    companion object {
        /**
         * Unlike the other two actions, every argument here is required and must be non-null.
         */
        fun actionLocationToWarning(
            warnings: String,
            date: String,
            timeZone: String,
            locationKey: String,
        ): NavDirections = ActionLocationToWarning(warnings, date, timeZone, locationKey)

        /**
         * The pager's overview navigation calls this with no argument, so the search bar flag is
         * false on that path.
         */
        fun actionLocationToLocationSearch(showSearchBar: Boolean = false): NavDirections =
            ActionLocationToLocationSearch(
                showSearchBar,
            )

        fun actionPopUpToLocationViewpager(
            showSearchBar: Boolean = false,
            locationKey: String? = null,
            locationId: String? = null,
            locationType: String? = null,
        ): NavDirections = ActionPopUpToLocationViewpager(showSearchBar, locationKey, locationId, locationType)
    }
}
