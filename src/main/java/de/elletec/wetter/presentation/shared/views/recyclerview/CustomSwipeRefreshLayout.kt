/*
 * Lets horizontal drags reach the children while vertical pulls still go to the refresh logic:
 * each gesture's down point is remembered, and a move that leaves it farther sideways than both
 * the touch slop and its vertical distance marks the gesture horizontal, after which interception
 * is refused until the next down.
 */
package de.elletec.wetter.presentation.shared.views.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * A SwipeRefreshLayout that leaves mostly horizontal drags to its children (horizontal lists
 * inside the page), so only a vertical pull starts a refresh.
 */
class CustomSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var horizontalDrag = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                horizontalDrag = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (horizontalDrag) return false
                val dx = abs(event.x - startX)
                // With a slop of 16, dx 20 and dy 5 marks the drag horizontal; dx 20 and dy 30
                // goes on to the base class.
                if (dx > touchSlop && dx > abs(event.y - startY)) {
                    horizontalDrag = true
                    return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> horizontalDrag = false
        }
        return super.onInterceptTouchEvent(event)
    }
}
