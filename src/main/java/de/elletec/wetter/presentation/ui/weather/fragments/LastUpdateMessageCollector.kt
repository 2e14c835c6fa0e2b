/*
 * Hands each last update message string, exactly as emitted, to the fragment's
 * updateLastUpdateMessage.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the last update message.
 */
class LastUpdateMessageCollector(private val fragment: LocationFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        fragment.updateLastUpdateMessage(value)
    }
}
