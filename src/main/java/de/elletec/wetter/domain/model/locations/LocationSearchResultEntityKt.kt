/*
 * Maps a data-layer search result into the domain entity, grouping its flat fields into
 * Coordinates and Label.
 */
package de.elletec.wetter.domain.model.locations

import de.elletec.wetter.data.model.LocationSearchResultDataModel

fun LocationSearchResultDataModel.mapToDomain(): LocationSearchResultEntity {
    // Arguments are positional, so their order must follow the constructor.
    return LocationSearchResultEntity(
        title,
        LocationSearchResultEntity.Coordinates(
            lat, lon, geoHash
        ),
        LocationSearchResultEntity.Label(
            main, additional
        ),
        timeZone,
        osmId,
        osmType
    )
}
