/*
 * Holds one location row's display values as ready-made strings plus two permission flags; only
 * foregroundImageName may be null.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.data.local.model.LocationKey

data class LocationItem(
    val locationKey: LocationKey,
    val displayName: String,
    val temperature: String,
    val weatherText: String,
    val backgroundImageName: String,
    val foregroundImageName: String?,
    val canBeReordered: Boolean,
    val canBeDeleted: Boolean
)
