/*
 * Converts a domain search result into the screen model by copying its title, osmId and osmType
 * unchanged.
 */
@file:JvmName("LocationSearchUiModelKt")

package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity

fun LocationSearchResultEntity.mapToUiModel() = LocationSearchUiModel(
    title = this.title,
    osmId = this.osmId,
    osmType = this.osmType
)
