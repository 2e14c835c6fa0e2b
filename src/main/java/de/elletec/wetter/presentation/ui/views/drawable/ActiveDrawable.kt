/*
 * Draws a bubble outline, which is a rounded rectangle with a tip at the bottom, and over it an
 * indicator shape filled from the bottom up to the fraction amount. onBoundsChange rebuilds both
 * paths for the new bounds, and draw only paints them, outline first, so nothing appears before
 * bounds are set. Alpha and color filter reach only the outline paint.
 */
package de.elletec.wetter.presentation.ui.views.drawable

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

@SuppressLint("RestrictedApi")
@Suppress("Deprecation")
open class ActiveDrawable(
    open val indicatorColor: Int = Color.WHITE,
    open val amount: Float = 0f
) : Drawable() {

    open val paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL
        strokeWidth = 0f
    }

    open val path = Path()
    /**
     * Lazy so that a subclass's overriding amount and indicatorColor, which are assigned only
     * after this constructor finishes, are already set when the color is chosen.
     */
    open val indicatorPaint by lazy {
        Paint().apply {
        isAntiAlias = true
        // The color is fixed at first use, and only a positive amount gives the indicator a
        // visible color.
        color = if (this@ActiveDrawable.amount > 0f) this@ActiveDrawable.indicatorColor else Color.TRANSPARENT
        style = Paint.Style.FILL
        strokeWidth = 0f
        }
    }
    open val indicatorPath = Path()

    override fun onBoundsChange(bounds: Rect) {
        val boundsF = RectF(bounds)

        path.reset()
        indicatorPath.reset()

        val viewRect = RectF(boundsF.left, boundsF.top, boundsF.right, boundsF.bottom - BOTTOM_PADDING)

        val padding = BOTTOM_PADDING + (roundedCornerRadius / 2f)
        // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs, so the top
        // corners get roundedCornerRadius and the bottom corners twice that.
        val roundedEdges = floatArrayOf(
            roundedCornerRadius, roundedCornerRadius,
            roundedCornerRadius, roundedCornerRadius,
            roundedCornerRadius * 2, roundedCornerRadius * 2,
            roundedCornerRadius * 2, roundedCornerRadius * 2
        )
        path.addRoundRect(viewRect, roundedEdges, Path.Direction.CW)

        // The tip starts half a radius in from each side, just above the rounded bottom, and
        // closes in a small curve around x = right / 2 at the bottom edge.
        val pathArrow = Path()
        pathArrow.moveTo(boundsF.left + roundedCornerRadius / 2, boundsF.bottom - padding - 2)
        pathArrow.lineTo(boundsF.right / 2 - 6, boundsF.bottom - 6)
        pathArrow.quadTo(boundsF.right / 2, boundsF.bottom, boundsF.right / 2 + 6, boundsF.bottom - 6)
        pathArrow.lineTo(boundsF.right - roundedCornerRadius / 2, boundsF.bottom - padding - 2)
        path.op(pathArrow, Path.Op.UNION)

        val roundedEdgesStatus = floatArrayOf(
            0f, 0f,
            0f, 0f,
            roundedCornerRadius * 2, roundedCornerRadius * 2,
            roundedCornerRadius * 2, roundedCornerRadius * 2
        )

        // Fill the indicator from the bottom up to the given fraction
        viewRect.top = viewRect.bottom - viewRect.bottom * amount

        // With viewRect.bottom 100 and amount 0.3, the top lands at 70. An amount of 0 gives an
        // empty rectangle, which leaves just the tip. The square top corners keep the level line
        // flat.
        indicatorPath.addRoundRect(viewRect, roundedEdgesStatus, Path.Direction.CW)

        val pathStatusArrow = Path()
        pathStatusArrow.moveTo(boundsF.left + roundedCornerRadius / 2, boundsF.bottom - padding - 2)
        pathStatusArrow.lineTo(boundsF.right / 2 - 6, boundsF.bottom - 6)
        pathStatusArrow.quadTo(boundsF.right / 2, boundsF.bottom, boundsF.right / 2 + 6, boundsF.bottom - 6)
        pathStatusArrow.lineTo(boundsF.right - roundedCornerRadius / 2, boundsF.bottom - padding - 2)
        indicatorPath.op(pathStatusArrow, Path.Op.UNION)

        // Clipping to the outline keeps the indicator inside the bubble, including when amount is
        // above 1.
        indicatorPath.op(path, Path.Op.INTERSECT)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
        canvas.drawPath(indicatorPath, indicatorPaint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
