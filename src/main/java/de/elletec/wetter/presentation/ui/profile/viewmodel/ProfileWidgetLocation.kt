/*
 * Groups a location's key, display name, coordinates, time zone and DataForLocation into one value
 * whose equality covers all six fields.
 */
package de.elletec.wetter.presentation.ui.profile.viewmodel

import de.elletec.wetter.data.db.room.LocationKey
import java.time.ZoneId

data class ProfileWidgetLocation(
    val locationKey: LocationKey,
    val displayName: String,
    val lat: Double,
    val lon: Double,
    val timeZone: ZoneId,
    val data: DataForLocation
)
