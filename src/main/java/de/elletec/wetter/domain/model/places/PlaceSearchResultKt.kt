/*
 * Maps one search-result API entry to a PlaceSearchResult; the top-level mapper hands its
 * coordinates and label to the two nested mappers, while title and time zone pass through
 * unchanged.
 */
@file:JvmName("PlaceSearchResultKt")

package de.elletec.wetter.domain.model.places

import de.elletec.wetter.data.remote.model.places.PlaceSearchResultsApiModel

fun PlaceSearchResultsApiModel.Data.mapToDomain(): PlaceSearchResult = PlaceSearchResult(
    attributes.title,
    attributes.location.mapToDomain(),
    attributes.label.mapToDomain(),
    attributes.timeZone
)

fun PlaceSearchResultsApiModel.Data.Attributes.Coordinates.mapToDomain(): PlaceSearchResult.Coordinates =
    PlaceSearchResult.Coordinates(
        lat,
        lon,
        geoHash
    )

/**
 * additional stays nullable here; no empty-string default is applied, unlike the Place mapper.
 */
fun PlaceSearchResultsApiModel.Data.Attributes.Label.mapToDomain(): PlaceSearchResult.Label =
    PlaceSearchResult.Label(
        main,
        additional
    )
