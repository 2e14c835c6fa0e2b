/*
 * Draws every list child tagged "separator" a second time, after the list itself has drawn, so
 * those rows appear above the other items. onDrawOver runs this pass only once a layout manager is
 * attached. drawDivider shrinks each tagged child's decorated bounds by the child's margins,
 * renders the child into a new bitmap of that size, and paints it at the top-left corner of those
 * bounds. The same bounds and dividerPaint are reused for every child.
 */
package de.elletec.wetter.presentation.ui.profile.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class ProfileDividerItemDecoration(val context: Context): RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint()
    private val bounds = Rect()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        drawDivider(c, parent)
    }

    // Redraws the separator children on top of the list so they stay visible above other items
    private fun drawDivider(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if(child.tag == "separator") {
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Example: decorated bounds 0..300 wide with left and right margins of 16 give a
                // 268-pixel-wide bitmap drawn at x = 16.
                bounds.left += ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                bounds.top += ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                bounds.right -= ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                bounds.bottom -= ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                // Bitmap.createBitmap throws for a zero or negative width or height, so
                // runCatching skips that child instead of failing the draw.
                runCatching {
                    val bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
                    child.draw(Canvas(bitmap))
                    canvas.drawBitmap(bitmap, bounds.left.toFloat(), bounds.top.toFloat(), dividerPaint)
                }
            }
        }
        canvas.restore()
    }
}
