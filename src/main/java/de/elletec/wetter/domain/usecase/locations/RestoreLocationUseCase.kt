/*
 * Restores a location entity at the given order position by passing both straight to the
 * repository, with no mapping or checks here.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationEntity
import javax.inject.Inject

class RestoreLocationUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    suspend operator fun invoke(
        location: LocationEntity,
        order: Int
    ) {
        repository.restoreLocation(location, order)
    }
}
