/*
 * Video playback position and total length, both counted in whole seconds.
 */
package de.cyletra.player.basic.ui.data

data class PlayerBasicTimestamps(
    val currentPositionInSec: Long,
    val totalDurationInSec: Long
)
