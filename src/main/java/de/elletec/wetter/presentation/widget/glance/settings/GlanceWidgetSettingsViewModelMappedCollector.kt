/*
 * Adapts a collector of location lists so it accepts values of any type, casting each one to a
 * Result of locations and forwarding its data.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.locations.LocationEntity

import kotlinx.coroutines.flow.FlowCollector

class GlanceWidgetSettingsViewModelMappedCollector<T>(
    private val collector: FlowCollector<List<LocationEntity>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A result whose dataOrNull is null is forwarded as an empty list, so downstream always
        // receives a list; a value that is not a Result fails the cast.
        collector.emit((value as Result<List<LocationEntity>>).dataOrNull() ?: emptyList())
    }
}
