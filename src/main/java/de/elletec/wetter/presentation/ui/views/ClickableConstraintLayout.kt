/*
 * Constraint layout that sets isUserIdle to false as soon as it dispatches any touch event.
 */
package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class ClickableConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Starts true. Nothing in this class sets it back, so the holder of the view must reset it.
     */
    var isUserIdle = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isUserIdle) isUserIdle = false

        return super.dispatchTouchEvent(ev)
    }
}
