package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class ClickableConstraintLayout : ConstraintLayout {

    /**
     * Idle status, to check user is idle
     * Idle status will be set as false in case of user interaction
     */
    var isUserIdle = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Any touch passing through this layout clears the idle flag, even one a child consumes.
     * Nothing here sets it back to true.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        /**
         * Kind of interception
         */
        if (isUserIdle) {
            isUserIdle = false
        }

        return super.dispatchTouchEvent(ev)
    }
}
