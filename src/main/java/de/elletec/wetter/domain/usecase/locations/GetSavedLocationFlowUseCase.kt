/*
 * Exposes a saved location as a stream of domain results. Each repository emission for the key is
 * mapped from the data model to LocationEntity, and an error is rebuilt around the same error
 * value.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetSavedLocationFlowUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    operator fun invoke(
        locationKey: LocationKey
    ): Flow<Result<LocationEntity>> =
        repository.getSavedLocationFlow(locationKey)
            .map { result ->
                when (result) {
                    is Result.Success -> Result.Success(result.data.mapToDomain())
                    is Result.Error -> Result.Error(result.error)
                }
            }
            .distinctUntilChanged()

}
