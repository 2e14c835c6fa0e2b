package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MotionLayout(context, attrs) {

    /**
     * Lets an upward drag on a SwipeRefreshLayout-wrapped RecyclerView scroll the list before
     * MotionLayout reacts to it.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {

        /*
        If the scrolling target isn't a SwipeRefreshLayout, just use the parent behaviour
         */
        if (target !is SwipeRefreshLayout) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
            return
        }

        /*
        If the top-most child of SwipeRefreshLayout isn't a RecyclerView, just use parent behaviour
         */
        val child = target.getChildAt(0)
        if (child !is RecyclerView) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
            return
        }

        /*
        As we are only interested in child scrolling up (a negative dy), we can ignore
        everything else. If the top-most child can scroll up and the user scrolls up,
        leave the scroll to the child
         */
        val canChildScrollUp = child.canScrollVertically(-1)
        if (dy < 0 && canChildScrollUp) {
            // Skipping super leaves consumed untouched, so the transition takes none of this
            // scroll and the RecyclerView gets all of it.
            return
        }

        /*
        Otherwise, use the parent behaviour
         */
        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }
}
