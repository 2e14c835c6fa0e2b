/*
 * Deletes a saved location by passing its key to the repository, suspending until that call
 * returns.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.repository.LocationRepository
import javax.inject.Inject

class DeleteLocationUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    suspend operator fun invoke(locationKey: LocationKey) {
        repository.deleteLocation(locationKey)
    }
}
