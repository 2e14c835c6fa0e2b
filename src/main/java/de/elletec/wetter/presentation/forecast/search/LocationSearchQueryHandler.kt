/*
 * Chooses which flow of search results a query should produce and forwards every value of that
 * flow to the given collector.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LocationSearchQueryHandler(
    private val viewModel: LocationSearchViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<LocationSearchResultEntity>?>,
        query: String,
    ) {
        // Only a query longer than two characters after trimming reaches the search use case, and
        // it receives the untrimmed text; for example " ab " yields a single empty list.
        collector.emitAll(
            if (query
                    .trim()
                    .length > 2
            )
                viewModel.getLocationSearchResultListUseCase(query)
            else
                flowOf(emptyList())
        )
    }
}
