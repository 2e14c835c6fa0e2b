/*
 * Maps a place-search API response into search-result data models, one per entry in its data list,
 * in the same order.
 */
@file:JvmName("LocationSearchResultDataModelKt")

package de.elletec.wetter.data.model

import de.elletec.wetter.data.remote.model.places.PlaceSearchResultsApiModel

/**
 * An unknown OSM type string becomes OsmType.NONE, so a hit with type "x" still maps without
 * failing.
 */
public fun PlaceSearchResultsApiModel.Data.mapToDataModel(): LocationSearchResultDataModel = LocationSearchResultDataModel(
    title = attributes.title,
    geoHash = attributes.location.geoHash,
    lat = attributes.location.lat,
    lon = attributes.location.lon,
    main = attributes.label.main,
    additional = attributes.label.additional,
    timeZone = attributes.timeZone,
    osmId = attributes.osmId,
    osmType = OsmType.fromString(attributes.osmType),
)

public fun PlaceSearchResultsApiModel.mapToSearchResultDataModels(): List<LocationSearchResultDataModel> =
    data.map { it.mapToDataModel() }
