/*
 * Fetches all saved locations once from the repository and returns them as domain entities,
 * keeping any error.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import javax.inject.Inject

class GetAllLocationsUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    suspend operator fun invoke(): Result<List<LocationEntity>> {
        // On success every item is converted with mapToDomain and order is kept; on error the same
        // error value is wrapped in a new Result.Error.
        return when (val result = repository.getAllLocations()) {
            is Result.Success -> Result.Success(result.data.map { it.mapToDomain() })
            is Result.Error -> Result.Error(result.error)
        }
    }
}
