/*
 * Saves a fixed location identified by OSM type and id if it is missing. The key and search result
 * are optional, and the repository's LocationDataModel or null is returned as is.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.LocationDataModel
import de.elletec.wetter.data.model.OsmType
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity
import javax.inject.Inject

class SaveFixedLocationIfMissingUsingOsmUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    suspend operator fun invoke(
        osmType: OsmType,
        osmId: Long,
        locationKey: LocationKey?,
        searchResultEntity: LocationSearchResultEntity?,
        onAddedToDatabase: (() -> Unit)? = null
    ): LocationDataModel? = repository.saveFixedLocationIfMissingUsingOsm(
        osmType,
        osmId,
        locationKey,
        searchResultEntity,
        onAddedToDatabase,
    )
}
