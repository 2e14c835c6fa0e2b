package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.local.model.LocationKey

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@Singleton
class LocationViewPagerChannel @Inject constructor() {

    // To avoid work getting lost when the layout is not created
    // missing events need to be cached, and send on the next observe
    // for that location only
    private val eventChannels:
            ConcurrentHashMap<LocationKey, Channel<LocationViewPagerEvent>> = ConcurrentHashMap()

    /**
     * Two racing callers may each build a channel; putIfAbsent keeps one, so every caller for a
     * key shares it.
     */
    private fun channelFor(key: LocationKey): Channel<LocationViewPagerEvent> {
        var channel = eventChannels[key]
        if (channel == null) {
            channel = Channel(Channel.BUFFERED)
            val existing = eventChannels.putIfAbsent(key, channel)
            if (existing != null) channel = existing
        }
        return channel
    }

    fun send(key: LocationKey, payload: LocationViewPagerEvent) {
        // trySend never suspends; once the buffer is full, further events are dropped.
        channelFor(key).trySend(payload)
    }

    fun flowFor(key: LocationKey): Flow<LocationViewPagerEvent> {
        // Each event reaches only one collector, even if several flows exist for a key.
        return channelFor(key).receiveAsFlow()
    }
}
