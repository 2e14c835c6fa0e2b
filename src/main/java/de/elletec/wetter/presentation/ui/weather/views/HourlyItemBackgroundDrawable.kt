/*
 * Draws the background of an hourly item in a fixed 60×104 design space and scales it to the
 * drawable's bounds. The shape is either a rounded rectangle or an outline ending in a downward
 * point. A second paint fills the same shape up to a height set by rainLevel, clipped from the
 * bottom. Callers set rainLevel and withArrow, and the next draw uses them. Alpha and colour
 * filter changes go to both paints.
 */
package de.elletec.wetter.presentation.ui.weather.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.graphics.withClip
import androidx.core.graphics.withScale
import de.elletec.wetter.presentation.utils.dp

class HourlyItemBackgroundDrawable(
    backgroundColor: Int,
    rainAmountColor: Int
) : Drawable() {
    private val targetWidth = 60f
    private val targetHeight = 104f
    private val cornerRadius = 6f
    /**
     * Height left out at the bottom of the plain rectangle, which therefore ends at 88. The arrow
     * outline reaches the full 104.
     */
    private val unselectedBottom = 16f

    /**
     * Values at or below zero skip the rain fill entirely.
     */
    var rainLevel = 0f // 0..1
    var withArrow = false

    private val backgroundPaint = Paint().apply {
        color = backgroundColor
        style = Paint.Style.FILL
        strokeWidth = 0f
        isAntiAlias = true
    }

    private val rainAmountPaint = Paint().apply {
        color = rainAmountColor
        style = Paint.Style.FILL
        strokeWidth = 0f
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        // Bounds of 120×208 give a scale of 2 on both axes, so every coordinate below stays in
        // design units.
        val scaleX = bounds.width() / targetWidth
        val scaleY = bounds.height() / targetHeight
        canvas.withScale(scaleX, scaleY) {
            drawShape(canvas, backgroundPaint)
            if (rainLevel > 0) {
                // The fill level is measured over the 88-unit rectangle, not the full height. For
                // rainLevel 0.25 the top is 88 × 0.75 = 66, so the clip spans 66..104. Any
                // positive level therefore also fills the whole arrow tip below 88.
                val height = (targetHeight - unselectedBottom) * (1 - rainLevel)
                val clipRect = RectF(0f, height, targetWidth, targetHeight)
                canvas.withClip(clipRect) {
                    drawShape(canvas, rainAmountPaint)
                }
            }
        }
    }

    /**
     * The outline is in design units. It runs down the right edge, curves into a point at (30,
     * 104), goes up the left edge and closes over two top corners of radius 6.
     */
    private val fullArrowPath = Path().apply {
        moveTo(60f, 84.0f)
        lineTo(60f, 86.1f)
        cubicTo(60.0f, 87.8f, 59.1f, 89.3f, 57.7f, 90.2f)
        cubicTo(41.7f, 99.7f, 32.3f, 104.0f, 30.0f, 104.0f)
        cubicTo(27.7f, 104.0f, 18.3f, 99.7f, 2.3f, 90.2f)
        cubicTo(0.9f, 89.3f, 0.0f, 87.8f, 0.0f, 86.1f)
        lineTo(0.0f, 84.0f)
        lineTo(0.0f, 6.0f)
        arcTo(0f, 0f, 6.0f * 2f, 6.0f * 2f, 180f, 90f, false)
        lineTo(60f - 6.0f, 0f)
        arcTo(60f - (6.0f * 2), 0f, 60f, 6f * 2, 270f, 90f, false)
        lineTo(60f, 84.0f)
    }

    /**
     * Both paints go through this one method, so the rain fill always has exactly the background's
     * outline.
     */
    private fun drawShape(canvas: Canvas, paint: Paint) {
        if (withArrow) {
            canvas.drawPath(fullArrowPath, paint)
        } else {
            canvas.drawRoundRect(
                0f,
                0f,
                targetWidth,
                targetHeight - unselectedBottom,
                cornerRadius, cornerRadius, paint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        rainAmountPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        rainAmountPaint.colorFilter = colorFilter
    }

    override fun getIntrinsicWidth() = targetWidth.toInt().dp
    override fun getIntrinsicHeight() = targetHeight.toInt().dp

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
