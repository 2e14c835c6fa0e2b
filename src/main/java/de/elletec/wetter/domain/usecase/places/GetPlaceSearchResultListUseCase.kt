/*
 * Turns a search query into a flow of domain search results, normalising the query first and
 * skipping the repository for short input.
 */
package de.elletec.wetter.domain.usecase.places

import de.elletec.wetter.data.repository.PlacesRepository
import de.elletec.wetter.domain.model.places.PlaceSearchResult
import de.elletec.wetter.domain.model.places.mapToDomain
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetPlaceSearchResultListUseCase @Inject constructor(
    private val placesRepository: PlacesRepository,
) {
    operator fun invoke(query: String): Flow<List<PlaceSearchResult>?> {
        // Trimming comes before the length check, so " Ab " counts as two characters and takes the
        // null branch.
        val lowercaseQuery = query.trim().lowercase()
        return if (lowercaseQuery.length > 2) {
            // A null response or null data becomes a null list rather than an empty one.
            placesRepository.getPlaceSearchResults(query = lowercaseQuery)
                .map { it?.data?.map { it.mapToDomain() } }
        } else {
            // Queries of up to two characters yield a single null result
            flow { emit(null) }
        }
    }
}
