/*
 * Forwards each radar teaser state from a flow to the fragment's updateRadarTeaser, one call per
 * emitted value.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.presentation.ui.weather.viewmodel.RadarTeaserState
import kotlinx.coroutines.flow.FlowCollector

class RadarTeaserCollector(private val fragment: LocationFragment) : FlowCollector<RadarTeaserState> {

    override suspend fun emit(value: RadarTeaserState) {
        fragment.updateRadarTeaser(value)
    }
}
