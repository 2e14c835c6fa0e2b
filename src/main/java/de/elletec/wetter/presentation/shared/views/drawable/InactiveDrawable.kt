/*
 * Paints a slider item's inactive shape: an evenly rounded rectangle with no arrow, filled with
 * backgroundColor, plus an indicatorColor fill that rises from the bottom by amount. It keeps
 * ActiveDrawable's draw, alpha and colour-filter behaviour but replaces the geometry. Space at the
 * bottom is reserved only on request.
 */
package de.elletec.wetter.presentation.shared.views.drawable

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

internal class InactiveDrawable(
    val backgroundColor: Int,
    override val indicatorColor: Int = Color.WHITE,
    override val amount: Float = 0f,
    needBottomPadding: Boolean,
) : ActiveDrawable(indicatorColor, amount) {
    /**
     * When needBottomPadding is true, this leaves room below the rectangle, the same space the
     * active state's arrow occupies.
     */
    private val bottomPadding = if (needBottomPadding) BOTTOM_PADDING.toFloat() else 0f

    override val paint: Paint =
        Paint().apply {
            isAntiAlias = true
            color = backgroundColor
            style = Paint.Style.FILL
            strokeWidth = 0F
        }

    override val path = Path()

    /**
     * Created eagerly, unlike the base paint, and always uses indicatorColor. At amount 0 the fill
     * has zero height, so nothing shows.
     */
    override val indicatorPaint: Paint =
        Paint().apply {
            isAntiAlias = true
            color = indicatorColor
            style = Paint.Style.FILL
            strokeWidth = 0F
        }

    override val indicatorPath = Path()

    override fun onBoundsChange(bounds: Rect) {
        val drawBounds = RectF(bounds)
        path.reset()
        indicatorPath.reset()
        val drawBoundsWithPadding =
            RectF(
                drawBounds.left,
                drawBounds.top,
                drawBounds.right,
                drawBounds.bottom - bottomPadding,
            )

        val radii =
            floatArrayOf(
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
            )

        path.addRoundRect(drawBoundsWithPadding, radii, Path.Direction.CW)

        val indicatorRadii =
            floatArrayOf(
                0F,
                0F,
                0F,
                0F,
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
                roundedCornerRadius,
            )
        // Follows the same fill-height rule as the active shape: a padded bottom of 80 with amount
        // 0.5 puts the top at 40.
        drawBoundsWithPadding.top =
            drawBoundsWithPadding.bottom -
                (drawBoundsWithPadding.bottom.toFloat() * amount.toFloat())
        indicatorPath.addRoundRect(drawBoundsWithPadding, indicatorRadii, Path.Direction.CW)
        // Clips the fill to the rounded outline so that its corners follow the shape.
        indicatorPath.op(path, Path.Op.INTERSECT)
    }
}
