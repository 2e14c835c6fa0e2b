/*
 * Looks up one old location by id and converts it to the domain model, returning null when the
 * repository returns none.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.OldLocationEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import javax.inject.Inject

class GetOldLocationUseCase @Inject constructor(private val locationRepository: LocationRepository){
    suspend operator fun invoke(locationId: Long): OldLocationEntity? = locationRepository.getOldLocationById(locationId)?.mapToDomain()
}
