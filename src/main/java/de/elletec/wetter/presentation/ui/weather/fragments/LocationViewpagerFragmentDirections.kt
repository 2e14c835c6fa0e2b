/*
 * Builds the navigation requests that start from the location pager. Each companion factory
 * returns a private NavDirections data class that pairs a fixed action id with its arguments. The
 * navigation controller reads actionId and arguments, and the bundle is rebuilt from the stored
 * fields on each read. The keys written here must match the names the destination reads, as
 * WeatherWarningFragmentArgs does for the warning action.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class LocationViewpagerFragmentDirections private constructor() {
  /**
   * Carries three optional strings. Null values are still put into the bundle under their keys, so
   * the receiver sees each key present with a null value.
   */
  private data class ActionPopUpToLocationsViewpager(
    val locationKey: String? = null,
    val locationId: String? = null,
    val locationType: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_popUpTo_locationsViewpager

    @Suppress("CUSTOM_X_ACCESSOR")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("locationKey", this.locationKey)
        result.putString("locationId", this.locationId)
        result.putString("locationType", this.locationType)
        return result
      }
  }

  /**
   * activateGps defaults to false, so a call without arguments still writes an explicit false
   * under its key.
   */
  private data class ActionLocationFragmentToLocationSearchFragment(
    val activateGps: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_locationFragment_to_locationSearchFragment

    @Suppress("CUSTOM_X_ACCESSOR")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("activateGps", this.activateGps)
        return result
      }
  }

  /**
   * All five strings are required. Their keys match the ones WeatherWarningFragmentArgs.fromBundle
   * checks, and that reader rejects a missing or null value.
   */
  private data class ActionNavigationHomeToWeatherWarningFragment(
    val warnings: String,
    val date: String,
    val timeZone: String,
    val locationKey: String,
    val warningsLabel: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_home_to_weatherWarningFragment

    @Suppress("CUSTOM_X_ACCESSOR")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("warnings", this.warnings)
        result.putString("date", this.date)
        result.putString("timeZone", this.timeZone)
        result.putString("locationKey", this.locationKey)
        result.putString("warningsLabel", this.warningsLabel)
        return result
      }
  }

  companion object {
    public fun actionPopUpToLocationsViewpager(
      locationKey: String? = null,
      locationId: String? = null,
      locationType: String? = null
    ): NavDirections =
        ActionPopUpToLocationsViewpager(locationKey, locationId, locationType)

    public fun actionLocationFragmentToLocationSearchFragment(activateGps: Boolean =
        false): NavDirections = ActionLocationFragmentToLocationSearchFragment(activateGps)

    public fun actionNavigationHomeToWeatherWarningFragment(
      warnings: String,
      date: String,
      timeZone: String,
      locationKey: String,
      warningsLabel: String
    ): NavDirections = ActionNavigationHomeToWeatherWarningFragment(warnings, date, timeZone,
        locationKey, warningsLabel)
  }
}
