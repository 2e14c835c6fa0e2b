/*
 * A single app-wide holder of a read-only StateFlow that carries a deque of TrackingDataModel
 * entries. clearData replaces the deque with a new empty one, so collectors receive a new instance
 * and never see a deque changed in place.
 */
package de.elletec.wetter.presentation.tracking

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.collections.ArrayDeque

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class AnalyticsDebugViewHelper @Inject constructor() {
    private val _trackingDataFlow = MutableStateFlow(ArrayDeque<TrackingDataModel>())
    val trackingDataFlow: StateFlow<ArrayDeque<TrackingDataModel>> = _trackingDataFlow.asStateFlow()

    fun trackData(data: TrackingDataModel) {
        // Intentionally does nothing; no tracking data is collected here.
    }

    fun clearData() {
        // StateFlow skips values equal to the current one, and an empty deque equals another empty
        // deque, so clearing an already empty flow emits nothing.
        _trackingDataFlow.value = ArrayDeque()
    }

    companion object {
        private const val MAX_TRACKING_DATA_SIZE = 500
    }
}
