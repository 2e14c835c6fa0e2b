/*
 * Turns the user's search text into a flow of domain search results. The repository is queried
 * only for normalized queries longer than two characters; otherwise the flow emits a single null.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity
import de.elletec.wetter.domain.model.locations.mapToDomain
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetLocationSearchResultListUseCase @Inject constructor(private val locationRepository: LocationRepository) {
    operator fun invoke(query: String): Flow<List<LocationSearchResultEntity>?> {
        // Trimming and root-locale lowercasing turn "  Ber " into "ber" (3 chars), which passes
        // the check, while " be" becomes "be" and does not.
        val queryFiltered = query.trim().lowercase(Locale.ROOT)
        // A null list from the repository stays null; otherwise each item is mapped to the domain.
        return if (queryFiltered.length > 2) locationRepository.getLocationSearchResults(queryFiltered).map { list -> list?.map { locationSearchResultDataModel -> locationSearchResultDataModel.mapToDomain() } }
        else
            flow { emit(null) }
    }
}
