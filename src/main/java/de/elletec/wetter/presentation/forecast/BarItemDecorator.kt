package de.elletec.wetter.presentation.forecast

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.R

/**
 * Spaces the bars of a horizontal bar list: every item is moved right by the gap between bars,
 * which the list views take off again when they redraw a separator over its neighbours.
 */
class BarItemDecorator(context: Context) : RecyclerView.ItemDecoration() {
    private val margin = context.resources.getDimensionPixelSize(R.dimen.forecast_between_bar_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = margin
    }
}
