/*
 * Maps each emission of the repository's all-locations flow to the first location in that list,
 * converted to the domain model, so collectors get a fresh leading location on every emission.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLeadingLocationFlowUseCase @Inject constructor(private val locationRepository: LocationRepository){
    operator fun invoke(): Flow<LocationEntity?> {
        // Emits null when dataOrNull gives null or the list is empty; the repository's list order
        // decides which location leads.
        return locationRepository.getAllLocationsFlow().map { result ->
            result.dataOrNull()?.firstOrNull()?.mapToDomain()
        }
    }
}
