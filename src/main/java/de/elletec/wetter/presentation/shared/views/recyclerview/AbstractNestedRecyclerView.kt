/*
 * Lets a horizontally scrolling list sit inside another list. On every intercepted touch it asks
 * the nearest enclosing RecyclerView not to intercept. It tracks the gesture's horizontal
 * direction from its down point and releases the parent again once this list cannot scroll further
 * that way.
 */
package de.elletec.wetter.presentation.shared.views.recyclerview

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

open class AbstractNestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    RecyclerView(context, attrs) {

    private val lastPoint = PointF()
    private var scrollDirection = 0

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        parentScrollView()?.requestDisallowInterceptTouchEvent(true)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastPoint.set(event.x, event.y)
                scrollDirection = 0
            }

            MotionEvent.ACTION_MOVE -> {
                // Compared with the down point, not the previous move; a finger moving right gives
                // -1, which canScrollHorizontally treats as scrolling left.
                if (lastPoint.x < event.x) scrollDirection = -1
                if (lastPoint.x > event.x) scrollDirection = 1
            }
        }

        // Hand the gesture back to the parent once this list can't scroll further that way
        if (scrollDirection != 0 && !canScrollHorizontally(scrollDirection)) {
            val direction = if (scrollDirection == -1) "left" else "right"
            Timber.d("AbstractNestedRecyclerView cannot be scrolled $direction.")

            parentScrollView()?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(event)
    }
}
