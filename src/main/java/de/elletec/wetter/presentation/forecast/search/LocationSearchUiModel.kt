package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.data.model.OsmType

/**
 * Class that represents all the necessary info to display a search result
 * pick important properties from [LocationSearchResultEntity]
 *
 * @property [title] Actual address
 * @property [osmId] OpenStreetMap ID
 * @property [osmType] Part of the OpenStreetMap identifier
 * */
data class LocationSearchUiModel(
    val title: String,
    val osmId: Long,
    val osmType: OsmType,
)
