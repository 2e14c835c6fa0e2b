/*
 * Looks up a saved location once by key, suspending on the repository. A success becomes
 * LocationEntity and an error is rebuilt with the same error value.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import javax.inject.Inject

class GetSavedLocationUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    suspend operator fun invoke(
        locationKey: LocationKey
    ): Result<LocationEntity> =
        when (val result = repository.getSavedLocation(locationKey)) {
            is Result.Success -> Result.Success(result.data.mapToDomain())
            is Result.Error -> Result.Error(result.error)
        }
}
