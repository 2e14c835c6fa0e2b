/*
 * Paints a slider item's active shape: a rounded rectangle with a small rounded arrow under it,
 * plus a fill of indicatorColor that rises from the bottom in proportion to amount. onBoundsChange
 * rebuilds both cached paths whenever the bounds change. draw only fills those paths, outline
 * first and fill on top, so nothing shows until bounds are set. Subclasses override the paints and
 * paths but reuse this geometry.
 */
package de.elletec.wetter.presentation.shared.views.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal open class ActiveDrawable(
    open val indicatorColor: Int = Color.WHITE,
    open val amount: Float = 0f,
) : Drawable() {

    open val paint: Paint =
        Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.FILL
            strokeWidth = 0F
        }

    open val path = Path()

    /**
     * Lazy because subclasses override indicatorColor and amount with their own fields, which are
     * still unset while this constructor runs. At amount 0 or below the fill is transparent.
     */
    open val indicatorPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = if (amount > 0) indicatorColor else Color.TRANSPARENT
            style = Paint.Style.FILL
            strokeWidth = 0F
        }
    }

    open val indicatorPath = Path()

    override fun onBoundsChange(bounds: Rect) {
        val drawBounds = RectF(bounds)
        path.reset()
        indicatorPath.reset()
        val drawBoundsWithPadding =
            RectF(
                drawBounds.left,
                drawBounds.top,
                drawBounds.right,
                drawBounds.bottom - BOTTOM_PADDING,
            )
        // The arrow starts roundedCornerRadius / 2 + 2 above the rectangle's bottom, so it
        // overlaps the rectangle and the union leaves no seam.
        val arrowHeight = (BOTTOM_PADDING + roundedCornerRadius / 2).toFloat()

        // The values are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. The bottom corners are twice as round as the top ones.
        val radii =
            floatArrayOf(
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius * 2,
                roundedCornerRadius * 2,
                roundedCornerRadius * 2,
                roundedCornerRadius * 2,
            )

        path.addRoundRect(drawBoundsWithPadding, radii, Path.Direction.CW)

        // downward arrow below the rounded rect, centered horizontally
        val arrow = Path()
        // right / 2 is the midpoint only when bounds.left is 0. The tip is a quadratic curve: with
        // ARROW_RADIUS 6 and FLATNESS_MODIFIER 1.5 it spans 9 on either side of the centre and
        // rises 6 from the bottom.
        arrow.moveTo(drawBounds.left + roundedCornerRadius / 2, drawBounds.bottom - arrowHeight - 2)
        arrow.lineTo(
            drawBounds.right / 2f - ARROW_RADIUS * FLATNESS_MODIFIER,
            drawBounds.bottom - ARROW_RADIUS,
        )
        arrow.quadTo(
            drawBounds.right / 2f,
            drawBounds.bottom.toFloat(),
            drawBounds.right / 2f + ARROW_RADIUS * FLATNESS_MODIFIER,
            drawBounds.bottom - ARROW_RADIUS,
        )
        arrow.lineTo(
            drawBounds.right.toFloat() - roundedCornerRadius / 2,
            drawBounds.bottom - arrowHeight - 2,
        )
        path.op(arrow, Path.Op.UNION)

        val indicatorRadii =
            floatArrayOf(
                0F,
                0F,
                0F,
                0F,
                roundedCornerRadius * 2,
                roundedCornerRadius * 2,
                roundedCornerRadius * 2,
                roundedCornerRadius * 2,
            )
        // The fill's top scales the bottom coordinate. For example, a padded bottom of 80 with
        // amount 0.25 gives a top of 60, which fills the lowest 20. Amount 0 gives zero height.
        drawBoundsWithPadding.top =
            drawBoundsWithPadding.bottom -
                (drawBoundsWithPadding.bottom.toFloat() * amount.toFloat())
        indicatorPath.addRoundRect(drawBoundsWithPadding, indicatorRadii, Path.Direction.CW)
        // The same arrow is added to the fill, so any positive amount also colours the arrow.
        val indicatorArrow = Path()
        indicatorArrow.moveTo(
            drawBounds.left + roundedCornerRadius / 2,
            drawBounds.bottom - arrowHeight - 2,
        )
        indicatorArrow.lineTo(
            drawBounds.right / 2f - ARROW_RADIUS * FLATNESS_MODIFIER,
            drawBounds.bottom - ARROW_RADIUS,
        )
        indicatorArrow.quadTo(
            drawBounds.right / 2f,
            drawBounds.bottom.toFloat(),
            drawBounds.right / 2f + ARROW_RADIUS * FLATNESS_MODIFIER,
            drawBounds.bottom - ARROW_RADIUS,
        )
        indicatorArrow.lineTo(
            drawBounds.right.toFloat() - roundedCornerRadius / 2,
            drawBounds.bottom - arrowHeight - 2,
        )
        indicatorPath.op(indicatorArrow, Path.Op.UNION)
        // Clipping to the outline keeps the flat-topped fill, and amounts above 1, inside the
        // shape.
        indicatorPath.op(path, Path.Op.INTERSECT)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
        canvas.drawPath(indicatorPath, indicatorPaint)
    }

    override fun setAlpha(alpha: Int) {
        // Only the outline paint takes alpha and colour filters; the indicator fill keeps its own.
        paint.setAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.setColorFilter(colorFilter)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
