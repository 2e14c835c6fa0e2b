/*
 * Updates a fixed location's display name and extra display text, finding the location by its geo
 * hash.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.repository.LocationRepository
import javax.inject.Inject

class UpdateFixedLocationInfoUseCase @Inject constructor(
    private val repository: LocationRepository
) {
    suspend operator fun invoke(
        geoHash: String,
        displayName: String,
        displayNameExtra: String
    ) {
        // The repository takes geoHash last, unlike this invoke, so argument order matters when
        // editing either signature.
        repository.updateFixedLocationInfo(displayName, displayNameExtra, geoHash)
    }
}
