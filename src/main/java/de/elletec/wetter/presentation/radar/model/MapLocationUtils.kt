/*
 * Turns stored locations, location-service results, location wrappers and places into Location
 * values, and reads or updates the list held by MapLocations. The LocationRoom and RichLocation
 * sources supply latitude and longitude directly. The wrapper and place converters decode their
 * coordinates from the geohash instead. Every converter lets the caller decide the initial focus.
 */
@file:JvmName("MapLocationsKt")

package de.elletec.wetter.presentation.radar.model

import com.mapbox.mapboxsdk.geometry.LatLng

import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.db.room.type
import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.data.model.entities.LocationsWrapper
import de.elletec.wetter.data.model.entities.label
import de.elletec.wetter.data.repository.RichLocation
import de.elletec.wetter.domain.model.places.Place
import de.elletec.wetter.presentation.utils.KotlinUtils

/**
 * Falls back to the first entry when nothing is focused, so null comes only from an empty list:
 * [A, B focused] gives B, and [A, B] gives A.
 */
fun MapLocations.getFocusedLocation(): Location? =
    locations.firstOrNull { it.focused } ?: locations.firstOrNull()

fun MapLocations.getFocusedLocationName(): LocationLabel? =
    getFocusedLocation()?.label

/**
 * Swaps every Current entry for the given location and keeps the list order; if no entry is
 * Current, nothing is added.
 */
fun MapLocations.updateCurrentLocation(location: Location) =
    copy(locations = locations.map { if (it.type == LocationType.Current) location else it })

fun LocationRoom.toLocation(initiallyFocused: Boolean): Location =
    Location(
        label = label(),
        latLng = LatLng(latitude, longitude),
        geoHash = geoHash,
        type = key.type,
        focused = initiallyFocused,
    )

/**
 * Always typed Current, and the only converter that fills in accuracy, taken from the wrapped
 * location.
 */
fun RichLocation.toLocation(initiallyFocused: Boolean): Location =
    Location(
        label = label(),
        latLng = LatLng(latitude, longitude),
        geoHash = geoHash,
        type = LocationType.Current,
        focused = initiallyFocused,
        accuracy = location.accuracy
    )

/**
 * The pair decoded from the geohash is read as latitude first and longitude second, and the result
 * is always typed Current.
 */
fun LocationsWrapper.toLocation(initiallyFocused: Boolean): Location =
    Location(
        label = LocationLabel(data.attributes.name, null),
        latLng = KotlinUtils.getCoordinatesFromGeoHash(data.attributes.geoHash).let {
            LatLng(
                it.first.toDouble(),
                it.second.toDouble()
            )
        },
        geoHash = data.attributes.geoHash,
        type = LocationType.Current,
        focused = initiallyFocused
    )

/**
 * Only this converter lets the caller choose the location type.
 */
fun Place.toLocation(initiallyFocused: Boolean, locationType: LocationType): Location =
    Location(
        label = LocationLabel(displayName, null),
        latLng = KotlinUtils.getCoordinatesFromGeoHash(geoHash).let {
            LatLng(
                it.first.toDouble(),
                it.second.toDouble()
            )
        },
        geoHash = geoHash,
        type = locationType,
        focused = initiallyFocused
    )

/**
 * Returns the first Current entry, or null if there is none.
 */
fun MapLocations.getCurrentLocation(): Location? =
    locations.firstOrNull { it.type == LocationType.Current }
