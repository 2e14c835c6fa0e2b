/*
 * Custom RecyclerView meant to sit inside other scrolling containers, deciding per intercepted
 * touch event whether enclosing scrollers may take the gesture. It compares the current point with
 * the point saved at ACTION_DOWN. Mostly horizontal movement blocks the nearest ScrollingView
 * ancestor from intercepting, and mostly vertical movement lets that ancestor's own scrolling
 * ancestor intercept again. A horizontal move this list cannot follow also hands control back to
 * the nearest ancestor.
 */
package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ScrollingView
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

abstract class AbstractNestedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    var lastPoint: PointF = PointF()

    var scrollDirection = 0

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (Math.abs(event.x - lastPoint.x) > Math.abs(event.y - lastPoint.y)) {
            (parentScrollView() as RecyclerView).requestDisallowInterceptTouchEvent(true)
        }
        if (Math.abs(event.x - lastPoint.x) < Math.abs(event.y - lastPoint.y)) {
            ((parentScrollView() as RecyclerView).parentScrollView() as RecyclerView).requestDisallowInterceptTouchEvent(false)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastPoint.set(event.x, event.y)
                scrollDirection = 0
            }
            MotionEvent.ACTION_MOVE -> {
                // The finger moving right gives -1, meaning scroll toward the start. For example,
                // down at x=100 and move at x=140 gives -1, and at the first item
                // canScrollHorizontally(-1) is false.
                if (lastPoint.x < event.x) {
                    scrollDirection = -1
                }
                if (lastPoint.x > event.x) {
                    scrollDirection = 1
                }
            }
        }

        if (scrollDirection != 0 && !canScrollHorizontally(scrollDirection)) {
            val direction = if (scrollDirection == -1) "left" else "right"
            Timber.i("can not be scrolled $direction")
            (parentScrollView() as RecyclerView).requestDisallowInterceptTouchEvent(false)
        }

        return super.onInterceptTouchEvent(event)
    }

    /**
     * Walks up the parent chain until a parent implements ScrollingView, returning null when no
     * such ancestor exists.
     */
    private fun View.parentScrollView(): View? =
        if (parent is ScrollingView) parent as View else (parent as? View)?.let { it.parentScrollView() }
}
