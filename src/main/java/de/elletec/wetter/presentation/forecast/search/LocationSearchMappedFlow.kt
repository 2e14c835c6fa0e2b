/*
 * Presents a flow of Result-wrapped location lists as a flow of plain lists; nothing runs until
 * collect is called.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.locations.LocationEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationSearchMappedFlow(private val source: Flow<Result<List<LocationEntity>>>) : Flow<List<LocationEntity>> {
    override suspend fun collect(collector: FlowCollector<List<LocationEntity>>) {
        // Each collection collects the source again and routes every value through the unwrapping
        // collector.
        source.collect(LocationSearchMapCollector(collector))
    }
}
