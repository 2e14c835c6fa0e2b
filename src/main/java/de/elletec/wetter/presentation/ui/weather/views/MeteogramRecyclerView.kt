/*
 * Draws a temperature curve over a horizontal list of bars, on top of the children, during the
 * foreground pass. On each draw the curve is rebuilt from the visible children. Each non-separator
 * child's tag is an index into values, its horizontal centre becomes an x coordinate, and its
 * value is scaled into the view height. Control points are then derived, and the curve is stroked
 * twice: first as a shadow, then with a temperature gradient. Children tagged "separator" are
 * redrawn last, over the curve. addTempValues must run first, or the index lookup fails and no
 * curve is computed.
 */
package de.elletec.wetter.presentation.ui.weather.views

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
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.data.model.entities.DayBox
import kotlin.math.roundToInt
import timber.log.Timber
import unnamed.SharedWetterDe

class MeteogramRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Shared by both strokes in drawLine; its shader is set lazily by setMinMaxTemp.
     */
    val linePaint: Paint = Paint().apply {
        this.style = Paint.Style.STROKE //Line without fill
        this.isAntiAlias = true
        this.strokeWidth = 8.0f
    }
    private var path = Path()//the path for the bezier line
    /**
     * Holds one point per bar plus two padding points; conPoint1 and conPoint2 hold one entry per
     * segment, so each is one shorter.
     */
    private val points: MutableList<PointF> = mutableListOf()
    private val conPoint1: MutableList<PointF> = mutableListOf()
    private val conPoint2: MutableList<PointF> = mutableListOf()
    private var values: List<Int> = emptyList()
    private var minValue: Int = 0
    private var maxValue: Int = 0
    private val bounds = Rect()
    val dividerPaint = Paint()

    fun getMinValue() = minValue

    /**
     * Replaces the minimum from addTempValues; the vertical scaling uses it on the next draw.
     */
    fun setMinValue(minValue: Int) {
        this.minValue = minValue
    }

    fun getMaxValue() = maxValue

    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    fun addTempValues(dayBox: DayBox) {
        // A missing tMax becomes 0 and counts toward the minimum and maximum; 12.5 rounds to 13.
        values = dayBox.data.map { it.attributes.tMax?.roundToInt() ?: 0 }
        // Empty data leaves both bounds at 0.
        minValue = values.minOrNull() ?: 0
        maxValue = values.maxOrNull() ?: 0
    }

    override fun onDrawForeground(c: Canvas) {
        super.onDrawForeground(c)
        // Its Result is ignored, so on failure the previously computed points are drawn again.
        calculateLine(this)
        drawLine(c)
        // Runs after the line so the separators cover it.
        drawDivider(c, this)
    }

    private fun drawLine(c: Canvas) {
        //Draw line shadow
        val shader = linePaint.shader
        // The shadow is stroked in the plain paint color and goes first, so the gradient line
        // lands on top of it.
        linePaint.shader = null //remove the shader
        linePaint.setShadowLayer(8.0f, 3.0f, 3.0f, Color.DKGRAY) //make shadow
        drawBezierLine(c)//draw the shadow line

        //Draw line
        linePaint.clearShadowLayer() //Remove shadow
        linePaint.shader = shader //set back shader
        drawBezierLine(c)
    }

    /**
     * Draw the bezier line with the shader
     *
     * @param c The canvas
     */
    private fun drawBezierLine(c: Canvas) {
        try {
            // Each segment i reads control points at i - 1, so at least two points are needed.
            if (points.isNotEmpty() && conPoint1.isNotEmpty() && conPoint2.isNotEmpty()) {
                c.save()
                path.reset()
                path.moveTo(points.first().x, points.first().y)
                (1 until points.size).forEach { i ->
                    path.cubicTo(
                        conPoint1[i - 1].x, conPoint1[i - 1].y, // Control point 1
                        conPoint2[i - 1].x, conPoint2[i - 1].y, // Control point 2
                        points[i].x, points[i].y
                    )
                }
                c.drawPath(path, linePaint)
                c.restore()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun drawDivider(canvas: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            if (child.tag == "separator") {
                canvas.save()
                // These bounds include decorations and margins; the next lines take the margins
                // back off.
                parent.getDecoratedBoundsWithMargins(child, bounds)

                val marginLayoutParams = child.layoutParams as? ViewGroup.MarginLayoutParams
                bounds.left += marginLayoutParams?.leftMargin ?: 0
                bounds.top += marginLayoutParams?.topMargin ?: 0
                bounds.right -= marginLayoutParams?.rightMargin ?: 0
                bounds.bottom -= marginLayoutParams?.bottomMargin ?: 0

                kotlin.runCatching {
                    // A zero or negative width or height makes createBitmap throw; runCatching
                    // swallows it and that separator is skipped.
                    val bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
                    val bitmapCanvas = Canvas(bitmap)
                    child.draw(bitmapCanvas)
                    canvas.drawBitmap(bitmap, bounds.left.toFloat(), bounds.top.toFloat(), dividerPaint)
                }
                canvas.restore()
            }
        }
    }

    /**
     * Calculates the points of the bezier line from the bar positions and their temperature values
     */
    private fun calculateLine(parent: RecyclerView): Result<Unit> {
        return runCatching {
            val barXCoordinates = mutableListOf<Pair<Int, Int>>()
            // Children are joined in layout order. A tag that is not an int, or that indexes past
            // values, fails the whole calculation.
            parent.children.filter { it.tag != "separator" }.forEach { child ->
                val temperature = values[child.tag.toString().toInt()]
                // A child at x 300 with width 100 gives centre 350.
                val xPos = child.x.roundToInt() + (child.width / 2)
                barXCoordinates.add(Pair(xPos, temperature))
            }

            barXCoordinates.also {
                // Doubles the last x, for example from 900 to 1800, so the curve runs on past the
                // last bar at the same temperature. With no bar children, last() throws.
                val lastX = it.last().first + it.last().first
                val lastY = it.last().second
                it.add(it.lastIndex + 1, Pair(lastX, lastY))

                val firstX = 0
                val firstY = it.first().second
                // Adds a start point at the left edge with the first bar's temperature, so the
                // curve begins flat from x 0.
                it.add(0, Pair(firstX, firstY))
            }

            // The gradient uses height, while the points use measuredHeight.
            setMinMaxTemp(parent.height.toFloat(), min = minValue.toDouble(), max = maxValue.toDouble())
            val xCoordinates = barXCoordinates.map { it.first }
            val temperatures = barXCoordinates.map { it.second }

            calculateTemperaturePointList(xCoordinates, temperatures, parent.measuredHeight, minValue.toFloat(), maxValue.toFloat())
            calculateConnectionPointsForBezierCurve()
        }
    }

    /**
     * Calculates all Points and stores them in a list
     */
    private fun calculateTemperaturePointList(
        barXCoordinates: List<Int>,
        values: List<Int>,
        measuredHeight: Int,
        minValue: Float,
        maxValue: Float
    ) {
        val newPoints = ArrayList<PointF>()
        values.forEachIndexed { index, value ->
            val x = barXCoordinates[index]
            // This maps min to 75% of the height and max to 20%, measured from the top. For
            // example, with min 10, max 20, value 15 and height 400: 1 - (0.5 * 0.55 + 0.25) =
            // 0.475, giving y = 190. Equal min and max put every point at 75%.
            val y = measuredHeight.toFloat() * (1 - (((1 / (maxValue - minValue).coerceAtLeast(1f)) * (value - minValue) * 0.55) + 0.25)).toFloat()
            newPoints.add(PointF(x.toFloat(), y))
        }
        points.clear()
        points.addAll(newPoints)
    }

    /**
     * Calculates the control points for the bezier line
     */
    private fun calculateConnectionPointsForBezierCurve() {
        conPoint1.clear()
        conPoint2.clear()
        try {
            for (i in 1 until points.size) {
                // For points (100, 50) and (200, 80), the control points are (150, 50) and (150,
                // 80). The curve therefore leaves and enters every point horizontally.
                val newConPoint1 = PointF((points[i].x + points[i - 1].x) / 2, points[i - 1].y)
                conPoint1.add(newConPoint1)

                val newConPoint2 = PointF((points[i].x + points[i - 1].x) / 2, points[i].y)
                conPoint2.add(newConPoint2)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets The Min and Max Values of the Line Gradient
     */
    private fun setMinMaxTemp(height: Float, min: Double, max: Double) {
        // The gradient is built only while no shader is set, so it keeps the min, max and height
        // of the draw that created it.
        if (linePaint.shader == null) linePaint.shader = createLinearGradient(height, min, max)
    }

    /**
     * Creates a LinearGradient for the LinePaint
     */
    private fun createLinearGradient(height: Float, min: Double, max: Double): LinearGradient {
        val colors = SharedWetterDe.temperature.getTemperatureColorsAsList(min, max).map {
            Color.parseColor(it)
        }
        // A height of 1200 gives y 1000. The first color sits at y 1000 and the last at y 0. The
        // colors are evenly spaced because positions is null, and CLAMP keeps the end colors
        // beyond that range.
        val y = height / 1.2f
        return LinearGradient(0f, y, 0f, 0f, colors.toIntArray(), null, Shader.TileMode.CLAMP)
    }
}
