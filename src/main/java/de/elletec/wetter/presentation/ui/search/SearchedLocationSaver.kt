/*
 * Saves a chosen search result as a fixed location of the given type, filled in with the fetched
 * current condition, and then switches the view model to that location.
 */
package de.elletec.wetter.presentation.ui.search

import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.CurrentCondition
import de.elletec.wetter.data.model.entities.PlaceSearchResult
import de.elletec.wetter.presentation.utils.KotlinUtils

class SearchedLocationSaver(
    private val viewModel: LocationSearchViewModel,
    private val searchModel: PlaceSearchResult.PlaceSearchResultData.Attributes,
    private val addingWithType: LocationType.Fixed,
    private val geoHash: String
) {

    suspend operator fun invoke(currentCondition: CurrentCondition) {
        // A missing additional label is stored as an empty region. A missing temperature stays
        // null instead of being rounded.
        val key = viewModel.dbRoomHelper.upsertFixedLocation(
            type = addingWithType,
            geoHash = geoHash,
            latitude = searchModel.location.lat,
            longitude = searchModel.location.lon,
            displayName = searchModel.label.main,
            region = searchModel.label.additional ?: "",
            currentTemperature = currentCondition.data.attributes.temperature?.let { KotlinUtils.roundToString(it) },
            currentConditionIcon = currentCondition.data.attributes.weatherSymbol,
            timezone = searchModel.timezone
        )
        // Switching uses the key returned by the upsert, so it runs only after the save finishes.
        viewModel.changeLocation(key)
    }
}
