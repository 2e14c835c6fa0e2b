/*
 * Fetches a place from the repository by its geohash and maps it to the domain Place, returning
 * null when none comes back.
 */
package de.elletec.wetter.domain.usecase.places

import de.elletec.wetter.data.repository.PlacesRepository
import de.elletec.wetter.domain.model.places.Place
import de.elletec.wetter.domain.model.places.mapToDomain
import javax.inject.Inject

class GetPlaceUseCase @Inject constructor(
    private val placesRepository: PlacesRepository,
) {

    suspend operator fun invoke(geoHash: String): Place? {
        return placesRepository.getPlace(geoHash)?.mapToDomain()
    }

}
