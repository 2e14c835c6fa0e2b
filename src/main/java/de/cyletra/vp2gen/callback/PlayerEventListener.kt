/*
 * Progress and state-change callbacks with empty defaults; implementers override only what they
 * need.
 */
package de.cyletra.vp2gen.callback

import de.cyletra.vp2gen.model.meta.PlayerState

interface PlayerEventListener {
    fun onProgressChanged(position: Long, bufferedPosition: Long, duration: Long) {}
    fun onPlaybackStateChanged(prevState: PlayerState.State?, newState: PlayerState.State) {}
}
