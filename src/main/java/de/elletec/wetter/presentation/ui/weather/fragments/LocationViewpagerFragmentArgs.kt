/*
 * Carries three optional string arguments for the location view pager screen and converts them to
 * and from a Bundle or a SavedStateHandle. Writing always stores all three keys, null values
 * included, while reading checks each key and yields null when it is absent, so a round trip keeps
 * every value. The companion's JvmStatic readers let Java callers use fromBundle and
 * fromSavedStateHandle directly.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every property defaults to null, so an empty Bundle yields an instance equal to
 * LocationViewpagerFragmentArgs().
 */
data class LocationViewpagerFragmentArgs(
  val locationKey: String? = null,
  val locationId: String? = null,
  val locationType: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Keys match the property names, and both readers below depend on these exact keys.
    result.putString("locationKey", this.locationKey)
    result.putString("locationId", this.locationId)
    result.putString("locationType", this.locationType)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("locationKey", this.locationKey)
    result.set("locationId", this.locationId)
    result.set("locationType", this.locationType)
    return result
  }

  public companion object {
    @JvmStatic
    @JvmName("fromBundle")
    public fun fromBundle(bundle: Bundle): LocationViewpagerFragmentArgs {
      // The class loader is set before any read so that the Bundle unparcels its contents with
      // this app's classes.
      bundle.classLoader = LocationViewpagerFragmentArgs::class.java.classLoader
      val __locationKey : String?
      if (bundle.containsKey("locationKey")) {
        __locationKey = bundle.getString("locationKey")
      } else {
        __locationKey = null
      }
      val __locationId : String?
      if (bundle.containsKey("locationId")) {
        __locationId = bundle.getString("locationId")
      } else {
        __locationId = null
      }
      val __locationType : String?
      if (bundle.containsKey("locationType")) {
        __locationType = bundle.getString("locationType")
      } else {
        __locationType = null
      }
      return LocationViewpagerFragmentArgs(__locationKey, __locationId, __locationType)
    }

    @JvmStatic
    @JvmName("fromSavedStateHandle")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationViewpagerFragmentArgs {
      // A missing key and a key stored with a null value both produce null here.
      val __locationKey : String?
      if (savedStateHandle.contains("locationKey")) {
        __locationKey = savedStateHandle["locationKey"]
      } else {
        __locationKey = null
      }
      val __locationId : String?
      if (savedStateHandle.contains("locationId")) {
        __locationId = savedStateHandle["locationId"]
      } else {
        __locationId = null
      }
      val __locationType : String?
      if (savedStateHandle.contains("locationType")) {
        __locationType = savedStateHandle["locationType"]
      } else {
        __locationType = null
      }
      return LocationViewpagerFragmentArgs(__locationKey, __locationId, __locationType)
    }
  }
}
