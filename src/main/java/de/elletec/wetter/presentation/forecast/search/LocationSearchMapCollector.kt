/*
 * Adapts a collector of plain location lists so it can take Result-wrapped lists, unwrapping each
 * value as it arrives.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.locations.LocationEntity

import kotlinx.coroutines.flow.FlowCollector

class LocationSearchMapCollector(private val collector: FlowCollector<List<LocationEntity>>) : FlowCollector<Result<List<LocationEntity>>> {
    override suspend fun emit(value: Result<List<LocationEntity>>) {
        // When dataOrNull() gives null, an empty list is emitted instead, so downstream always
        // gets a list.
        collector.emit(value.dataOrNull() ?: listOf())
    }
}
