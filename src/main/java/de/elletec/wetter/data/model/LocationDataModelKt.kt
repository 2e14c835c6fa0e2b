/*
 * Turns a stored location row into a LocationDataModel, copying every field unchanged except the
 * coordinates.
 */
@file:JvmName("LocationDataModelKt")

package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.room.entity.LocationRoom
import org.maplibre.android.geometry.LatLng

/**
 * Latitude and longitude are joined into one LatLng, in that order.
 */
public fun LocationRoom.mapToDataModel(): LocationDataModel = LocationDataModel(
    key = this.key,
    url = this.url,
    geoHash = this.geoHash,
    latLng = LatLng(this.latitude, this.longitude),
    displayName = this.displayName,
    displayNameExtra = this.displayNameExtra,
    timeZone = this.timeZone,
    continentName = this.continentName,
    countryName = this.countryName,
    stateName = this.stateName,
    cityName = this.cityName,
)
