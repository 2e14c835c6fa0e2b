/*
 * Turns a seek action into an absolute position in milliseconds and tells the player to seek
 * there.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.vp2gen.PlayerApi

internal suspend fun seekPlayback(seekAction: SeekAction) {
    // forward and rewind jump by 10 seconds
    val position = when(seekAction){
        is SeekAction.Forward -> PlayerApi.controls.currentPosition() + 10000
        is SeekAction.Rewind -> PlayerApi.controls.currentPosition() - 10000
        is SeekAction.ToPosition -> seekAction.positionInSec * 1000L
    }
    // Example: at 25000 ms, Forward gives 35000 and ToPosition(90) gives 90000, while Rewind at
    // 4000 ms passes -6000 as is.
    PlayerApi.controls.seekTo(position)
}
