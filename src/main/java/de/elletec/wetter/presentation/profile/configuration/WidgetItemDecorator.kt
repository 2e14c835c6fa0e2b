/*
 * Adds extra top spacing above the second header in the profile configuration list, which visually
 * separates the two groups. For each header view, it reads the adapter's items, finds the index of
 * the second HeaderItem, and applies a top offset only when the view sits at that position.
 */
package de.elletec.wetter.presentation.profile.configuration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.R

class WidgetItemDecorator(private val context: Context) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // The superclass sets all offsets to zero, so views that don't match keep no spacing.
        super.getItemOffsets(outRect, view, parent, state)

        if (parent.getChildViewHolder(view) is ProfileConfigurationAdapter.HeaderViewHolder) {
            val adapter = parent.adapter
            // If the adapter is some other type, an empty list is used and no divider position is
            // found.
            val items =
                (adapter as? ProfileConfigurationAdapter)?.items ?: emptyList()

            val headerPosition = items.findHeaderDividerPosition()

            // The first header keeps a zero offset; only the second header gets the 56-grid top
            // spacing.
            if (parent.getChildAdapterPosition(view) == headerPosition) {
                outRect.top = context.resources.getDimensionPixelSize(R.dimen.grid_spacing_56)
            }
        }
    }

    // Position of the second header item, or -1 if there is none.
    private fun List<ProfileConfigurationAdapterItem>.findHeaderDividerPosition(): Int {
        var headerCount = 0
        forEachIndexed { index, item ->
            if (item is ProfileConfigurationAdapterItem.HeaderItem) {
                headerCount++
                if (headerCount == 2) {
                    // Scanning stops at the second header, so later items are never visited.
                    return index
                }
            }
        }
        return -1
    }
}
