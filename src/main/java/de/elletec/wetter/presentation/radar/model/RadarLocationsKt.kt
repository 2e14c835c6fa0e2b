/*
 * Provides extension functions that query and update a RadarLocations list, and that turn stored
 * location entities into RadarLocation values. Lookups pick either the focused entry or the entry
 * typed Current. Updates return a new copy instead of changing the original. Both converters set
 * accuracy to null and take the focus flag from the caller.
 */
@file:JvmName("RadarLocationsKt")

package de.elletec.wetter.presentation.radar.model

import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.OldLocationEntity
import de.elletec.wetter.domain.model.weather.LocationLabelEntity

/**
 * Falls back to the first entry when none is focused, so the result is null only for an empty
 * list.
 */
fun RadarLocations.getFocusedLocation(): RadarLocation? =
    radarLocations.find { it.isFocused } ?: radarLocations.firstOrNull()

fun RadarLocations.getFocusedLocationName(): LocationLabelEntity? = getFocusedLocation()?.label

fun RadarLocations.updateCurrentLocation(radarLocation: RadarLocation): RadarLocations =
    copy(
        radarLocations = radarLocations.map {
            when {
                // Every entry typed Current is replaced by the given location; if there is none,
                // the list comes back unchanged and the location is not added.
                it.type == LocationType.Current -> radarLocation
                else -> it
            }
        }
    )

fun RadarLocations.getCurrentLocation(): RadarLocation? =
    radarLocations.find { it.type == LocationType.Current }

/**
 * The type is always set to Favorite here, unlike the LocationEntity converter below, which takes
 * its type from key.type.
 */
fun OldLocationEntity.toRadarLocation(initiallyFocused: Boolean): RadarLocation {
    return RadarLocation(
        label = LocationLabelEntity(name, null),
        latLng = latLng,
        geoHash = geoHash,
        type = LocationType.Fixed.Favorite,
        isFocused = initiallyFocused,
        accuracy = null
    )
}

fun LocationEntity.toRadarLocation(initiallyFocused: Boolean): RadarLocation {
    return RadarLocation(
        label = LocationLabelEntity(displayName, null),
        latLng = latLng,
        geoHash = geoHash,
        type = key.type,
        isFocused = initiallyFocused,
        accuracy = null
    )
}
