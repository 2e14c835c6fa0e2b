/*
 * Holds a min/max warning index range with an optional description and index mappings, without
 * Gson annotations.
 */
package de.elletec.wetter.data.model.entities

import implementation.mappedEnums.IndexMapping

data class WeatherWarningMapping(
    val minIndex: Int,
    val maxIndex: Int,
    val indexDesc: String?,
    val indexMappings: List<IndexMapping>
)
