/*
 * Draws a weather bar background in a fixed 62 × 104 design space that is scaled to the drawable's
 * bounds. The background paint fills the figure first. When rainLevel is above zero, the same
 * figure is filled again in the rain colour, clipped to a rectangle that rises from the bottom.
 * The figure is a rounded rectangle, or the same body with a pointed arrow below it when withArrow
 * is set. rainLevel and withArrow are read on every draw, so new values show at the next draw.
 */
package de.elletec.wetter.presentation.forecast.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import de.elletec.wetter.core.util.extensions.dp

class HourlyItemBackgroundDrawable(
    @ColorInt backgroundColor: Int,
    @ColorInt rainAmountColor: Int,
) : Drawable() {
    private val targetHeight = 104f
    private val targetWidth = 62f

    private val cornerRadius = 6f
    /**
     * Height in design units kept below the 88-unit body for the arrow; without the arrow this
     * strip stays empty.
     */
    private val unselectedBottom = 16f

    private val backgroundPaint =
        Paint().apply {
            color = backgroundColor
            style = Paint.Style.FILL
            strokeWidth = 0f
            isAntiAlias = true
        }

    private val rainAmountPaint =
        Paint().apply {
            color = rainAmountColor
            style = Paint.Style.FILL
            strokeWidth = 0f
            isAntiAlias = true
        }

    /**
     * Fraction of the body to fill with rain colour: 0 or less draws no rain, 1 fills from the top
     * down.
     */
    var rainLevel = 0F
    var withArrow = false

    override fun draw(canvas: Canvas) {
        // Bounds of 124 × 208 px give ratios 2 and 2, so every design coordinate below doubles;
        // unequal ratios stretch the corners.
        val widthRatio = bounds.width() / targetWidth
        val heightRatio = bounds.height() / targetHeight

        val restoreCountScaledCanvas = canvas.save()
        canvas.scale(widthRatio, heightRatio, 0f, 0f)

        // Each save is undone in finally, so the canvas keeps no scale or clip even if a draw call
        // throws.
        try {
            drawShape(canvas, backgroundPaint)

            if (rainLevel > 0F) {
                // With rainLevel 0.5, waterTop = (104 − 16) × 0.5 = 44, so rain fills y 44..104,
                // which covers the lower half of the body and the whole arrow. Values above 1 give
                // a negative top and fill everything.
                val waterTop = (targetHeight - unselectedBottom) * (1 - rainLevel)

                val waterRect = RectF(0f, waterTop, targetWidth, targetHeight)
                val restoreCountWaterCanvas = canvas.save()
                // Clipping lets the rain fill reuse the exact outline, including the rounded
                // corners and the arrow.
                canvas.clipRect(waterRect)

                try {
                    drawShape(canvas, rainAmountPaint)
                } finally {
                    canvas.restoreToCount(restoreCountWaterCanvas)
                }
            }
        } finally {
            canvas.restoreToCount(restoreCountScaledCanvas)
        }
    }

    /**
     * Both layers go through here, so the background and the rain fill always share one outline.
     */
    private fun drawShape(
        canvas: Canvas,
        paint: Paint,
    ) {
        if (withArrow) {
            canvas.drawPath(getPathForWholeFigure(), paint)
        } else {
            canvas.drawRoundRect(
                0F,
                0F,
                targetWidth,
                targetHeight - unselectedBottom,
                this.cornerRadius,
                this.cornerRadius,
                paint,
            )
        }
    }

    /**
     * Builds a new path on each call, twice per draw when rain shows. The path is closed by its
     * own lines and arcs: it runs clockwise from the body's bottom-right corner (62, 88) down to
     * the tip (31, 104), up to (0, 88), up the left edge, around both top corners and down the
     * right edge back to the start.
     */
    private fun getPathForWholeFigure(): Path {
        val canvasHeightWithoutRain = targetHeight - unselectedBottom
        val bottomCenterDotX = targetWidth / 2
        val bottomCenterDotY = targetHeight
        val path = Path()
        // factor from corner radius to arc diameter
        val unit = 2f

        // coordinates for the center bottom triangle

        val bottomLeftLine1 = Point(bottomCenterDotX - 2.3f, bottomCenterDotY)
        // Right-side points work out to x 33.3, 42.7, 58.7 and 60.1, and the left side mirrors
        // them at 28.7, 19.3, 3.3 and 1.9, so the arrow is symmetric about x = 31.
        val bottomRightLine1 = Point(bottomCenterDotX + 2.3f, bottomCenterDotY)

        val bottomLeftLine2 = Point(bottomLeftLine1.x - 9.4f, 99.7f)
        val bottomRightLine2 = Point(bottomRightLine1.x + 9.4f, 99.7f)

        val bottomLeftLine3 = Point(bottomLeftLine2.x - 16f, 90.2f)
        val bottomRightLine3 = Point(bottomRightLine2.x + 16f, 90.2f)

        val bottomLeftLine4 = Point(bottomLeftLine3.x - 1.4f, 89.3f)
        val bottomRightLine4 = Point(bottomRightLine3.x + 1.4f, 89.3f)

        // control points for the arrow edges which are not parallel to the axes
        val cpr1 = Point(0f, targetHeight - unselectedBottom)
        val cpr2 = Point(targetWidth, targetHeight - unselectedBottom)
        // note that when drawing arrows between left/right upper stop points and the bottom dots,
        // we are in fact drawing the cubic curve
        // in canvas wording it is cubicTo(x1, y1, x2, y2, x3, y3): two control points and the end point.

        path.moveTo(targetWidth, canvasHeightWithoutRain)
        path.cubicTo(
            cpr2.x, cpr2.y, // control point 1 coordinates
            bottomRightLine4.x, bottomRightLine4.y, // control point 2 coordinates
            bottomRightLine3.x, bottomRightLine3.y, // first stop point coordinates
        )
        path.cubicTo(
            bottomRightLine2.x, bottomRightLine2.y, // control point 1 coordinates
            bottomRightLine1.x, bottomRightLine1.y, // control point 2 coordinates
            bottomCenterDotX, bottomCenterDotY, // second stop point coordinates
        )
        path.cubicTo(
            bottomLeftLine1.x, bottomLeftLine1.y, // control point 1 coordinates
            bottomLeftLine2.x, bottomLeftLine2.y, // control point 2 coordinates
            bottomLeftLine3.x, bottomLeftLine3.y, // third stop point coordinates
        )
        path.cubicTo(
            bottomLeftLine4.x, bottomLeftLine4.y, // control point 1 coordinates
            cpr1.x, cpr1.y, // control point 2 coordinates
            0f, canvasHeightWithoutRain, // fourth stop point coordinates
        )
        path.lineTo(0f, cornerRadius)

        // The oval spans 0..12 (radius 6 times 2), and the sweep from 180° through 90° traces the
        // top-left corner. forceMoveTo false joins the arc to the line before it.
        path.arcTo(0f, 0f, unit * cornerRadius, unit * cornerRadius, 180f, 90f, false)

        path.lineTo(targetWidth - cornerRadius, 0f)

        // The oval spans 50..62, and the sweep from 270° through 90° traces the top-right corner,
        // ending at (62, 6).
        path.arcTo(
            targetWidth - unit * cornerRadius,
            0f,
            targetWidth,
            unit * cornerRadius,
            270f,
            90f,
            false,
        )

        path.lineTo(targetWidth, canvasHeightWithoutRain)
        return path
    }

    /**
     * Alpha and the colour filter go to both paints, so the two layers fade and tint together.
     */
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        rainAmountPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        rainAmountPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * The intrinsic size is the design size passed through the dp extension, so at natural size
     * the scale ratios relate to that conversion.
     */
    override fun getIntrinsicHeight(): Int = targetHeight.toInt().dp

    override fun getIntrinsicWidth(): Int = targetWidth.toInt().dp

    class Point(val x: Float, val y: Float)
}
