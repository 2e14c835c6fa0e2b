/*
 * Draws every attached RecyclerView child tagged "separator" a second time, on top of the list
 * after the items have been drawn. For each such child it takes the decorated bounds, shrinks them
 * by the child's margins plus an extra left inset, renders the child into an offscreen bitmap of
 * that size and paints the bitmap at the inset position. The tag is set by the separator view
 * holder in ProfileHourlyAdapter, so only those rows are copied.
 */
package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.ViewGroup
import androidx.core.graphics.withSave
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.R

class ProfileDividerItemDecoration(
    val context: Context
) : RecyclerView.ItemDecoration() {
    private val bounds = Rect()
    private val dividerPaint = Paint()

    /**
     * onDrawOver runs after the children are drawn, so the copied separator lands above
     * neighbouring bars; with no layout manager there are no laid-out children to scan.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.layoutManager ?: return

        drawDivider(c, parent)
    }

    private fun drawDivider(canvas: Canvas, parent: RecyclerView) {
        canvas.withSave {
            val childCount: Int = parent.childCount

            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (child.tag == "separator") {
                    val margin = context.resources.getDimension(R.dimen.forecast_between_bar_margin)
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // Example: a decorated left edge of 100 px, a leftMargin of 4 px and a
                    // forecast_between_bar_margin of 6 px give bounds.left = 110.
                    bounds.left += ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                        ?: 0) + margin.toInt()
                    bounds.top += ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    bounds.right -= ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                    bounds.bottom -=
                        ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    // Renders the separator into an offscreen bitmap and draws it over the other items
                    runCatching {
                        // Bitmap.createBitmap throws when the width or height is zero or negative,
                        // for example when the margins consume the whole bounds; runCatching
                        // absorbs that and the child is skipped.
                        val bitmap = Bitmap.createBitmap(
                            bounds.width(),
                            bounds.height(),
                            Bitmap.Config.ARGB_8888
                        )
                        val c = Canvas(bitmap)
                        // child.draw paints from the child's own origin, so the bitmap holds the
                        // view without its position, which drawBitmap then supplies through
                        // bounds.left and bounds.top.
                        child.draw(c)
                        drawBitmap(bitmap, bounds.left.toFloat(), bounds.top.toFloat(), dividerPaint)
                    }
                }
            }
        }
    }
}
