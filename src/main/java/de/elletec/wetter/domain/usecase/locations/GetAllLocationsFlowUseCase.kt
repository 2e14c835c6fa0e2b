/*
 * Exposes the repository's stream of all saved locations as domain entities, with errors passed
 * through unchanged.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAllLocationsFlowUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    /**
     * Mapping runs for each emission only while the flow is collected; a success list is converted
     * item by item, and an error is rebuilt with the same error value.
     */
    operator fun invoke(): Flow<Result<List<LocationEntity>>> = repository.getAllLocationsFlow().map { result ->
            when (result) {
                is Result.Success -> Result.Success(result.data.map { it.mapToDomain() })
                is Result.Error -> Result.Error(result.error)
            }
        }
}
