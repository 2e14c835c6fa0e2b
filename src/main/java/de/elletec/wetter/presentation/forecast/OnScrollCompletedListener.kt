/*
 * Adds up the dx and dy reported while a RecyclerView scrolls, and when scrolling settles back to
 * idle, it passes the totals to the subclass's onScrollCompleted and starts a fresh count.
 */
package de.elletec.wetter.presentation.forecast

import androidx.recyclerview.widget.RecyclerView

abstract class OnScrollCompletedListener : RecyclerView.OnScrollListener() {
    private var totalDx: Int = 0
    private var totalDy: Int = 0
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    abstract fun onScrollCompleted(totalDx: Int, totalDy: Int)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Fires only on a change into idle, so a repeated idle notification never reports zero
        // totals.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            onScrollCompleted(totalDx, totalDy)
            totalDx = 0
            totalDy = 0
        }
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDx += dx
        totalDy += dy
    }
}
