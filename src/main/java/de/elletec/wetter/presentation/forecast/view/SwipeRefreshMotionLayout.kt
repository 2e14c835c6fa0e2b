/*
 * Lets a list inside a pull-to-refresh wrapper scroll back to its top before the motion transition
 * reacts to downward drags.
 */
package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshMotionLayout : MotionLayout {
  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
    if (target is SwipeRefreshLayout) {
      val view = target.getChildAt(0)
      if (view is RecyclerView) {
        val canScrollUp = view.canScrollVertically(-1)
        // A negative dy while the list can still scroll up returns before super, leaving consumed
        // untouched so the whole delta goes to the list. Otherwise the transition may take it
        // first.
        if (dy < 0 && canScrollUp) {
          return
        } else {
          super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
      } else {
        super.onNestedPreScroll(target, dx, dy, consumed, type)
      }
    } else {
      super.onNestedPreScroll(target, dx, dy, consumed, type)
    }
  }
}
