/*
 * Holds one location's key, display name, coordinates, time zone and profile data as an immutable
 * value.
 */
package de.elletec.wetter.presentation.profile

import de.elletec.wetter.data.local.model.LocationKey
import java.time.ZoneId

data class ProfileWidgetLocation(
    val locationKey : LocationKey,
    val displayName : String,
    val lat :Double,
    val lon:Double,
    val timeZone : ZoneId,
    val profileData: DataForLocation
)
