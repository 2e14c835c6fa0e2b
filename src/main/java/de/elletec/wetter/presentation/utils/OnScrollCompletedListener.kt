/*
 * Sums the scroll deltas of one RecyclerView gesture and reports them once when scrolling comes to
 * rest.
 */
package de.elletec.wetter.presentation.utils

import androidx.recyclerview.widget.RecyclerView

abstract class OnScrollCompletedListener : RecyclerView.OnScrollListener() {
    private var totalDx: Int = 0
    private var totalDy: Int = 0
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // This fires only on a change into idle. A drag of dy 30 and then a settle of dy 20
        // reports (0, 50) once.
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

    abstract fun onScrollCompleted(totalDx: Int, totalDy: Int)
}
