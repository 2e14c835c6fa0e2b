/*
 * Sends player events to registered listeners. A coroutine polls playback progress while at least
 * one listener is registered. Playback-state changes are sent only when the new state differs from
 * the last one seen. The polling job and the state path share the listener list and iterate over
 * copies of it. Exceptions thrown by listeners go to onError and do not stop delivery to the other
 * listeners.
 */
package de.cyletra.vp2gen.core.player

import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.ForwardingPlayer
import de.cyletra.vp2gen.callback.PlayerEventListener
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.model.meta.PlayerState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class PlayerEventCallbackController(
    private val getChangedUpdateInterval: suspend () -> Int,
    private val playerProvider: PlayerProvider,
    private val scope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val onError: (Throwable) -> Unit
) : PlayerEventCallbackProvider,
    PlayerCoreContextAwareKoinComponent {

    private val eventListeners: MutableList<PlayerEventListener> = mutableListOf()
    /**
     * Stays null until the first updateState call, so listeners receive a null previous state on
     * the first change.
     */
    private var lastPlayerState: PlayerState.State? = null

    private suspend fun getForwardingPlayer(): ForwardingPlayer = playerProvider.provideExoPlayer(true)

    @VisibleForTesting
    internal var progressCallbackJob: Job? = null
    override fun registerEventListener(eventListener: PlayerEventListener) {
        eventListeners.add(eventListener)

        // A new job starts only if none exists or the last one has ended. Further registrations
        // while the job is running reuse that job.
        if (progressCallbackJob == null || !progressCallbackJob!!.isActive) {
            progressCallbackJob?.cancel()
            progressCallbackJob = scope.launch(defaultDispatcher) {
                try {
                    // Polls the player and reports progress until cancelled or no listeners remain
                    if (isActive && eventListeners.isNotEmpty()) {
                        do {
                            // The interval is read again on each round, and the delay runs before
                            // the first read. With an interval of 500, the first report comes
                            // after about 500 ms.
                            delay(getChangedUpdateInterval().toLong())
                            val player = getForwardingPlayer()
                            val position = player.currentPosition
                            val bufferedPosition = player.bufferedPosition
                            val duration = player.duration
                            // Iterating over a copy lets a listener unregister itself inside its
                            // callback without breaking the loop.
                            eventListeners.toList().forEach { eventListener ->
                                if (isActive) {
                                    try {
                                        eventListener.onProgressChanged(
                                            position,
                                            bufferedPosition,
                                            duration
                                        )
                                    } catch (e: Throwable) {
                                        onError(e)
                                    }
                                }
                            }
                        } while (isActive && eventListeners.isNotEmpty())
                    }
                } catch (e: Throwable) {
                    // Cancellation from unregister or from the scope is expected. Any other
                    // failure, such as one from provideExoPlayer, goes to onError and ends
                    // polling.
                    if (e !is CancellationException) onError(e)
                }
            }
        }
    }

    override fun unregisterEventListener(eventListener: PlayerEventListener) {
        eventListeners.remove(eventListener)
        // Cancelling here stops the loop at once instead of waiting for the next delay to finish.
        if (eventListeners.isEmpty()) {
            progressCallbackJob?.cancel()
        }
    }

    fun updateState(newState: PlayerState.State) {
        val lastPlayerState = lastPlayerState
        // For example, two Playing calls in a row notify listeners only once.
        if (lastPlayerState != newState) {
            this.lastPlayerState = newState
            onPlaybackStateChanged(lastPlayerState, newState)
        }
    }

    private fun onPlaybackStateChanged(
        prevState: PlayerState.State?,
        newState: PlayerState.State
    ) {
        eventListeners.toList().forEach { eventListener ->
            try {
                eventListener.onPlaybackStateChanged(prevState, newState)
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }
}
