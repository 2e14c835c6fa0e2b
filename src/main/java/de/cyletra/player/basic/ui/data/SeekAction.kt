/*
 * Seek request: step forward, step back, or jump to seconds.
 */
package de.cyletra.player.basic.ui.data

sealed interface SeekAction {
    data object Forward : SeekAction

    data object Rewind : SeekAction

    data class ToPosition(val positionInSec: Long) : SeekAction
}
