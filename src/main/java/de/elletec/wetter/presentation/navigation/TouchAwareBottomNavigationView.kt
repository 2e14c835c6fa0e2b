/*
 * Invokes onUserTouch whenever a finger goes down anywhere on the bar. This tells real touches
 * apart from selection changes made in code, such as setting selectedItemId.
 */
package de.elletec.wetter.presentation.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.bottomnavigation.BottomNavigationView

class TouchAwareBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BottomNavigationView(context, attrs, defStyle) {

    var onUserTouch: (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onUserTouch?.invoke()
            }
        }
        // The event is not consumed, so interception and item clicks work as usual.
        return super.onInterceptTouchEvent(ev)
    }
}
