/*
 * Models the rows of a search list: one shared GPS button row, or a location row.
 */
package de.elletec.wetter.data.model.entities

import de.elletec.wetter.data.db.room.LocationKey

import interfaces.LocationWeather

sealed class SearchAdapterListItem {
    object GpsButton : SearchAdapterListItem()
    /**
     * Text fields arrive preformatted, and each row carries its own reorder and delete flags.
     */
    data class Location(
        val locationKey: LocationKey,
        val displayName: String,
        val temperature: String,
        val mappedCondition: LocationWeather,
        val canBeReordered: Boolean,
        val canBeDeleted: Boolean,
    ) : SearchAdapterListItem()
}
