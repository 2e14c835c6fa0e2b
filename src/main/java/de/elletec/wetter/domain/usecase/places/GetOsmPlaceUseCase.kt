/*
 * Fetches a place from the repository by its type and numeric id and maps it to the domain Place.
 */
package de.elletec.wetter.domain.usecase.places

import de.elletec.wetter.data.repository.PlacesRepository
import de.elletec.wetter.domain.model.places.Place
import de.elletec.wetter.domain.model.places.mapToDomain
import javax.inject.Inject

class GetOsmPlaceUseCase @Inject constructor(
    private val placesRepository: PlacesRepository,
) {

    suspend operator fun invoke(type: String, id: Long): Place? {
        // A null from the repository stays null instead of being mapped.
        return placesRepository.getOsmPlace(type, id)?.mapToDomain()
    }

}
