/*
 * Reads all locations once, without observing them, and returns the first one mapped to the domain
 * model.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import javax.inject.Inject

class GetLeadingLocationUseCase @Inject constructor(private val repository: LocationRepository){
    suspend operator fun invoke(): LocationEntity? {
        // Returns null when dataOrNull gives null or the list is empty.
        return repository.getAllLocations().dataOrNull()?.firstOrNull()?.mapToDomain()
    }
}
