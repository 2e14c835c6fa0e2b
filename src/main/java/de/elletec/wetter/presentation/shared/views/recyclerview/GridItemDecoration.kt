package de.elletec.wetter.presentation.shared.views.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a grid of [spanCount] columns: [gridSpacing] between the columns, [horizontalSpacing]
 * between the rows, none on the outer edges.
 */
class GridItemDecoration(
    private val gridSpacing: Int,
    private val horizontalSpacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = column * gridSpacing / spanCount
        outRect.right = gridSpacing - (column + 1) * gridSpacing / spanCount
        outRect.top = if (position >= spanCount) horizontalSpacing else 0
    }
}
