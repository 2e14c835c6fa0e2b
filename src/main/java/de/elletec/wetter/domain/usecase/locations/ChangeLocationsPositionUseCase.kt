/*
 * Passes a from/to position pair straight to the repository's position change, adding no checks or
 * mapping.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.repository.LocationRepository
import javax.inject.Inject

class ChangeLocationsPositionUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    suspend operator fun invoke(from: Int, to: Int) {
        repository.changeLocationsPosition(from, to)
    }
}
