/*
 * Paints a meteogram bar background: a rounded rectangle in a fixed 62 by 175 design space,
 * stretched to the drawable's bounds. A second fill in the rain colour covers the bottom share of
 * the bar given by rainLevel. Both passes draw the same shape, and the rain pass is clipped, so
 * the rain fill keeps the rounded bottom corners. Alpha and colour filter are applied to both
 * paints.
 */
package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.dp

class MeteogramBarItemBackgroundDrawable(
  private val context: Context,
  private val rainLevel: Float,
) : Drawable() {

  /**
   * Design-space size: draw scales it to the bounds, and the intrinsic size converts it through
   * the dp extension.
   */
  private val targetHeight = 175F
  private val targetWidth = 62F
  private val cornerRadius = 6F
  private val backgroundPaint = Paint().apply {
    this.color = context.resources.getColor(R.color.weather_black_60, null)
    this.style = Paint.Style.FILL
    this.strokeWidth = 0f
    this.isAntiAlias = true
  }
  private val rainAmountPaint = Paint().apply {
    this.color = context.resources.getColor(R.color.weather_grey_rain, null)
    this.style = Paint.Style.FILL
    this.strokeWidth = 0f
    this.isAntiAlias = true
  }

  override fun draw(canvas: Canvas) {
    // The scales may differ per axis, so on a bar with another aspect ratio the corner radius
    // stretches into an ellipse.
    val xScale = bounds.width() / targetWidth
    val yScale = bounds.height() / targetHeight
    val checkPoint = canvas.save()

    canvas.scale(xScale, yScale, 0f, 0f)

    try {
      drawShape(canvas, backgroundPaint)

      if (rainLevel > 0) {
        // The clip keeps the bottom rainLevel share: for 0.4 the top edge is 175 * 0.6 = 105,
        // which leaves 70 units filled.
        val rect = RectF(0f, targetHeight * (1 - rainLevel), targetWidth, targetHeight)
        val clipped = canvas.save()

        canvas.clipRect(rect)

        try {
          drawShape(canvas, rainAmountPaint)
        } finally {
          canvas.restoreToCount(clipped)
        }
      }
    } finally {
      canvas.restoreToCount(checkPoint)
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

  private fun drawShape(canvas: Canvas, paint: Paint) {
    canvas.drawRoundRect(0f, 0f, targetWidth, targetHeight, cornerRadius, cornerRadius, paint)
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun getIntrinsicWidth(): Int = targetWidth.toInt().dp

  override fun getIntrinsicHeight(): Int = targetHeight.toInt().dp
}
