/*
 * Forwards each upstream Result to the wrapped collector as its data list, or as an empty list
 * when dataOrNull yields null, so a Result without data still produces an emission.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.locations.LocationEntity
import kotlinx.coroutines.flow.FlowCollector

internal class LocationsFlowMapCollector(
    private val collector: FlowCollector<List<LocationEntity>>
) : FlowCollector<Result<List<LocationEntity>>> {

    override suspend fun emit(value: Result<List<LocationEntity>>) {
        collector.emit(value.dataOrNull().orEmpty())
    }
}
