/*
 * A horizontal RecyclerView nested inside another RecyclerView. On every intercepted touch it asks
 * the nearest ancestor RecyclerView not to intercept. Once a move heads toward an edge this list
 * can no longer scroll past, it gives the gesture back to that ancestor. The direction comes from
 * the finger's x relative to the down point and resets on each down.
 */
package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

open class AbstractNestedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * 0 until a move is seen. -1 when the finger is right of the down point, 1 when it is left of
     * it.
     */
    private var scrollDirection = 0
    private val lastPoint = PointF()

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        this.parentScrollView()?.requestDisallowInterceptTouchEvent(true)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastPoint.set(event.x, event.y)
                scrollDirection = 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (lastPoint.x < event.x) {
                    scrollDirection = -1
                }
                if (lastPoint.x > event.x) {
                    scrollDirection = 1
                }
            }
        }

        // Example: down at x=100 and a move to x=130 give -1. If the list is already at its start,
        // canScrollHorizontally(-1) is false, so the ancestor may intercept again.
        if (scrollDirection != 0 && !canScrollHorizontally(scrollDirection)) {
            val direction = if (scrollDirection == -1) "left" else "right"
            Timber.d("AbstractNestedRecyclerView cannot be scrolled $direction.")
            this.parentScrollView()?.requestDisallowInterceptTouchEvent(false)
        }

        return super.onInterceptTouchEvent(event)
    }
}

/**
 * Returns the nearest ancestor [RecyclerView]
 * or null if there is no such ancestor.
 */
fun View.parentScrollView(): RecyclerView? {
    // Starts at the direct parent, so the view itself is never returned. The walk ends at the
    // first parent that is not a ViewGroup.
    var v = parent
    while (v is ViewGroup) {
        if (v is RecyclerView) {
            return v
        }
        v = v.getParent()
    }
    return null
}
