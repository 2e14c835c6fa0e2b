/*
 * Flat record of a location's current conditions; every reading may be null, while lastUpdate is
 * required.
 */
package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.data.local.model.LocationKey
import java.time.Instant

data class CurrentConditionRoom(
    val locationKey: LocationKey,
    val temperature: Double?,
    val weatherSymbol: String?,
    val sunElevation: Double?,
    val tApparent: Double?,
    val lastUpdate: Instant
)
