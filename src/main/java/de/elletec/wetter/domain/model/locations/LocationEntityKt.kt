/*
 * Adds a search label chosen by the kind of key, and converts the data-layer location model into
 * the domain entity field by field.
 */
package de.elletec.wetter.domain.model.locations

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.LocationDataModel

/**
 * Special keys get fixed German labels instead of their stored name, and only Favorite keys show
 * displayName.
 */
val LocationEntity.searchResultName
    get() = when (key) {

        is LocationKey.Special.Current -> "Dein Standort"
        is LocationKey.Special.Work -> "Arbeit"
        is LocationKey.Special.Home -> "Zuhause"

        is LocationKey.Favorite -> displayName
    }

/**
 * Copies every field one to one, key included, so isCurrentLocation on the result matches the
 * source key.
 */
fun LocationDataModel.mapToDomain(): LocationEntity {
    return LocationEntity(
        key = key,
        geoHash = geoHash,
        latLng = latLng,
        displayName = displayName,
        displayNameExtra = displayNameExtra,
        timeZone = timeZone,
        url = url,
        continentName = continentName,
        countryName = countryName,
        stateName = stateName,
        cityName = cityName
    )
}
