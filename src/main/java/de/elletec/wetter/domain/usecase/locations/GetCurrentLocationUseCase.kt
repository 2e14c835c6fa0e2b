/*
 * Streams the current location as a domain entity, wiring the repository's location source to a
 * push-subscription refresh. The repository receives a callback that refreshes subscribed pushes,
 * each result is mapped to the domain model, and repeated values are filtered out.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import de.elletec.wetter.domain.usecase.pushes.RefreshSubscribedPushesUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetCurrentLocationUseCase @Inject constructor(
    private val refreshSubscribedPushesUseCase: RefreshSubscribedPushesUseCase,
    private val repository: LocationRepository
) {
    operator fun invoke(): Flow<Result<LocationEntity>> {
        // The repository decides when this callback runs and what it passes in; that value is
        // forwarded to the refresh use case.
        return repository.getCurrentLocation {
            refreshSubscribedPushesUseCase.invoke(it)
        }
            .map { result ->
                when (result) {
                    is Result.Success -> Result.Success(result.data.mapToDomain())
                    is Result.Error -> Result.Error(result.error)
                }
            }
            .distinctUntilChanged()
    }
}
