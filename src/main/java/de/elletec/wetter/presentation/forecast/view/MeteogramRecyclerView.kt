/*
 * Draws a smoothed temperature line across the visible bars of a horizontal list, then redraws
 * separator children on top of it. On each draw pass, the children's positions and the values
 * given to addTempValues become points and Bezier control points, which are stored in the shared
 * lists. The path is then stroked twice: once as a shadow and once with a vertical temperature
 * gradient. Failures while calculating are swallowed, and drawing still runs with the points
 * stored so far.
 */
package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.core.graphics.withSave
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.R
import de.elletec.wetter.presentation.profile.view.AbstractNestedRecyclerView

import kotlin.math.roundToInt

import timber.log.Timber

import unnamed.SharedWetterDe

class MeteogramRecyclerView : AbstractNestedRecyclerView {
  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  private val linePaint: Paint = Paint()
    .apply {
      this.style = Paint.Style.STROKE
      this.isAntiAlias = true
      this.strokeWidth = 8F
    }
  private var minValue: Int = 0
  private var maxValue: Int = 0
  private val points: MutableList<PointF> = mutableListOf()
  /**
   * Control points come in pairs, one pair per segment: entry i belongs to the curve from
   * points[i] to points[i + 1].
   */
  private val conPoint1: MutableList<PointF> = mutableListOf()
  private val conPoint2: MutableList<PointF> = mutableListOf()
  private val path: Path = Path()
  private var values: List<Int> = emptyList()

  /**
   * Only stores the values and their range; the next draw picks them up. An empty list sets both
   * bounds to 0.
   */
  fun addTempValues(temps: List<Int>) {
    this.values = temps
    this.minValue = temps.minOrNull() ?: 0
    this.maxValue = values.maxOrNull() ?: 0
  }

  override fun onDrawForeground(c: Canvas) {
    super.onDrawForeground(c)
    // calculateLine returns a Result that is not checked, so the line and the dividers are drawn
    // even when the calculation failed.
    calculateLine(this).let {
      drawLine(c)
      drawDivider(c, this)
    }
  }

  private fun drawLine(c: Canvas) {
    // The first pass draws without the gradient and with a dark grey shadow offset by 3 px. The
    // second pass draws the gradient on top with no shadow. The shader is put back so that
    // setMinMaxTemp sees it set and keeps it.
    val gradient = linePaint.shader
    linePaint.shader = null
    linePaint.setShadowLayer(8F, 3F, 3F, Color.DKGRAY)
    drawBezierLine(c)
    linePaint.clearShadowLayer()
    linePaint.shader = gradient
    drawBezierLine(c)
  }

  private fun drawBezierLine(c: Canvas) {
    try {
      if (points.isNotEmpty() && conPoint1.isNotEmpty() && conPoint2.isNotEmpty()) {
        c.withSave {
          path.reset()
          path.moveTo(points.first().x, points.first().y)
          for (cur in 1 until points.size) {
            path.cubicTo(
              conPoint1[cur - 1].x,
              conPoint1[cur - 1].y,
              conPoint2[cur - 1].x,
              conPoint2[cur - 1].y,
              points[cur].x,
              points[cur].y
            )
          }
          drawPath(path, linePaint)
        }
      }
    } catch (e: Exception) {
      Timber.e(e, "Error drawing bezier line for meteogram.")
    }
  }

  private fun drawDivider(canvas: Canvas, parent: RecyclerView) {
    val childCount = parent.childCount
    val bounds = Rect()

    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      // Separators are drawn into an offscreen bitmap and copied after the line, so they sit above
      // it.
      if (child.tag == "separator") {
        canvas.withSave {
          parent.getDecoratedBoundsWithMargins(child, bounds)

          val layoutParams = child.layoutParams as? ViewGroup.MarginLayoutParams
          // The left edge also moves right by forecast_between_bar_margin, so the copied separator
          // starts that far into its decorated bounds.
          bounds.left += (layoutParams?.leftMargin ?: 0) +
            context.resources.getDimension(R.dimen.forecast_between_bar_margin).toInt()
          bounds.top += layoutParams?.topMargin ?: 0
          bounds.right -= layoutParams?.rightMargin ?: 0
          bounds.bottom -= layoutParams?.bottomMargin ?: 0
          runCatching {
            // createBitmap throws on a zero or negative width or height, and runCatching then
            // skips that separator.
            val bitmapSeparator = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
            val canvasSeparator = Canvas(bitmapSeparator)
            child.draw(canvasSeparator)
            drawBitmap(
              bitmapSeparator,
              bounds.left.toFloat(),
              bounds.top.toFloat(),
              Paint()
            )
          }
        }
      }
    }
  }

  private fun calculateLine(parent: RecyclerView) = runCatching {
    val xTempPairs = mutableListOf<Pair<Int, Int>>()
    val childList = parent.children.filterNot { it.tag == "separator" }

    childList.forEach { view ->
      val temp = view.tag.toString().toInt()
      xTempPairs.add((view.x.roundToInt() + view.width / 2) to values[temp])
    }

    // Padding points half a bar width beyond the first and last centres repeat the edge
    // temperatures, so the line runs flat to the bar edges. For example, a first centre at x 40
    // with width 80 adds a point at 0.
    xTempPairs.add(
      0,
      xTempPairs.first().first - childList.first().width / 2 to xTempPairs.first().second
    )
    xTempPairs.add(
      xTempPairs.lastIndex + 1,
      (xTempPairs.last().first + childList.first().width / 2 to xTempPairs.last().second)
    )

    setMinMaxTemp(
      parent.height.toFloat(),
      minValue.toDouble(),
      maxValue.toDouble()
    )
    calculateTemperaturePointList(
      xCoordinates = xTempPairs.map { it.first },
      temperatureList = xTempPairs.map { it.second },
      measuredHeight = parent.measuredHeight,
      minValue = minValue.toFloat(),
      maxValue = maxValue.toFloat(),
    )
    calculateConnectionPointsForBezierCurve()
  }

  private fun calculateTemperaturePointList(
    xCoordinates: List<Int>,
    temperatureList: List<Int>,
    measuredHeight: Int,
    minValue: Float,
    maxValue: Float,
  ) {
    // Draw every temperature with percentaged y position
    val pointList = mutableListOf<PointF>()
    // Temperatures map to 25%–80% of the height, measured from the bottom. For min 10, max 20,
    // temperature 15 and height 400: 0.5 * 0.55 + 0.25 = 0.525, so y = 400 * 0.475 = 190. Equal min
    // and max put every temperature at 25%.
    temperatureList.forEachIndexed { index, temperature ->
      pointList.add(
        PointF(
          xCoordinates[index].toFloat(),
          measuredHeight *
            (
              1 - (
                1 / (maxValue - minValue).coerceAtLeast(1f) * (temperature - minValue) * 0.55 + 0.25
                )
              ).toFloat()
        )
      )
    }

    points.clear()
    points.addAll(pointList)
  }

  private fun calculateConnectionPointsForBezierCurve() {
    conPoint1.clear()
    conPoint2.clear()

    try {
      for (cur in 1 until points.size) {
        // Both control points sit at the segment's middle x, at the start and end heights, which
        // gives flat tangents at every point. For example, the segment from (0,100) to (80,200)
        // uses (40,100) and (40,200).
        conPoint1.add(
          PointF(
            (points[cur].x + points[cur - 1].x) / 2,
            points[cur - 1].y
          )
        )

        conPoint2.add(
          PointF(
            (points[cur].x + points[cur - 1].x) / 2,
            points[cur].y
          )
        )
      }
    } catch (e: Exception) {
      Timber.e(e, "Adding connection points for meteogram failed.")
    }
  }

  private fun setMinMaxTemp(height: Float, min: Double, max: Double) {
    // The gradient is built only while the paint has none, so it keeps the height and range of the
    // first draw that got this far.
    if (linePaint.shader == null) {
      linePaint.shader = createLinearGradient(
        height,
        min,
        max
      )
    }
  }

  /**
   * Vertical gradient from height / 1.2 up to the top. The colours returned for the range are
   * parsed from strings, spread evenly, and clamped beyond both ends.
   */
  private fun createLinearGradient(height: Float, min: Double, max: Double) = LinearGradient(
    0f,
    height / 1.2f,
    0f,
    0f,
    SharedWetterDe.temperature.getTemperatureColorsAsList(min, max)
      .map { Color.parseColor(it) }
      .toIntArray(),
    null,
    Shader.TileMode.CLAMP
  )
}
