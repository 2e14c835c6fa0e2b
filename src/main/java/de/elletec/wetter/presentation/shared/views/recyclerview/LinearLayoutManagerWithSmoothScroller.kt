/*
 * Replaces RecyclerView smooth scrolling with a scroller that snaps the target near the top, and
 * adds scrollToCenter helpers that use a slower scroller to center the target. Every path builds a
 * LinearSmoothScroller, sets its target position and hands it to startSmoothScroll. The delayed
 * scrollToCenter runs through doAfterUnsafe and takes the constructor context instead of one from
 * a RecyclerView.
 */
package de.elletec.wetter.presentation.shared.views.recyclerview

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.presentation.utils.doAfterUnsafe
import timber.log.Timber
import kotlin.math.sqrt

open class LinearLayoutManagerWithSmoothScroller(
    val context: Context?,
    orientation: Int = LinearLayoutManager.VERTICAL
) :
    LinearLayoutManager(context, orientation, false) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // Errors from building or starting the scroll are logged and swallowed, so a failed scroll
        // leaves the list where it was.
        try {
            val smoothScroller =
                TopSnappedSmoothScroller(recyclerView.context)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }


    private inner class TopSnappedSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        /**
         * Delegates to the outer manager, so the scroller knows which way to move before the
         * target is laid out.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@LinearLayoutManagerWithSmoothScroller.computeScrollVectorForPosition(
                targetPosition
            )
        }

        override fun calculateDyToMakeVisible(view: View?, snapPreference: Int): Int {
            // Shifts the target 100 px below the top edge. With a view top of 400 and a box start
            // of 0, super gives -400, which becomes -300, leaving the top at 100.
            return super.calculateDyToMakeVisible(view, snapPreference) + 100
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    /**
     * The RecyclerView is used only for its context.
     */
    fun scrollToCenter(recyclerView: RecyclerView, position: Int) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    /**
     * Waits for the given delay (default 200) before starting.
     */
    fun scrollToCenter(position: Int, after: Long = 200) = doAfterUnsafe(after) {
        val scroller = CenterSmoothScroller(context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }


    private class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Returns milliseconds per pixel. At 480 dpi this is 0.25 ms, so 1000 px take about
            // 250 ms before deceleration.
            return 120f / displayMetrics.densityDpi
        }

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Ignores snapPreference and returns the gap between the box center and the view
            // center. With a box of 0..1000 and a view of 1200..1400, the result is 500 - 1300 =
            // -800.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
            val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
            val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference)
            // Straight-line distance, used to size the deceleration time.
            val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
            // Doubling the time slows the final approach.
            val time = calculateTimeForDeceleration(distance) * 2
            // A zero time, as for a zero distance, leaves the action unchanged.
            if (time > 0) {
                action.update(-dx, -dy, time, mDecelerateInterpolator)
            }
        }

    }
}
