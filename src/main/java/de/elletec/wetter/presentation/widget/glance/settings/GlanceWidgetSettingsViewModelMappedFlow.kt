/*
 * Wraps an arbitrary flow as a flow of location lists, routing every upstream value through the
 * mapped collector.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import de.elletec.wetter.domain.model.locations.LocationEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlanceWidgetSettingsViewModelMappedFlow<T>(
    private val flow: Flow<T>
) : Flow<List<LocationEntity>> {
    override suspend fun collect(collector: FlowCollector<List<LocationEntity>>) {
        // Nothing runs until this flow is collected, and each collect call wraps the downstream
        // collector anew.
        flow.collect(GlanceWidgetSettingsViewModelMappedCollector(collector))
    }
}
