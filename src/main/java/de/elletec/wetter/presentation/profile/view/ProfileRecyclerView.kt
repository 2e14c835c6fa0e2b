/*
 * Draws a smoothed line chart over the item views of a nested RecyclerView. Values come in through
 * setLineChartValues, and each non-separator child's tag is the index of its value. On every
 * foreground draw, calculateLine turns the children's centre x positions and the values into
 * points, adds a border point at each edge, and builds a gradient shader and the Bezier control
 * points. drawBezierCurve then strokes the shared path twice with the shared paint. The first pass
 * draws a shadow without the shader, and the second draws the gradient line on top.
 */
package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.core.view.children
import de.elletec.wetter.R
import de.elletec.wetter.presentation.forecast.BarItemDecorator
import kotlin.math.roundToInt
import timber.log.Timber
import unnamed.SharedWetterDe

/**
 * A recycler view which draws the temperature bezier curve of the heated row by itself defined by
 * the item positions in the recycler view it self.
 *
 * @param attrs attributes
 */
class ProfileRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractNestedRecyclerView(context, attrs) {

    /**
     * The smallest y a curve point may take. Each dimension is truncated to whole pixels before
     * the two are added.
     */
    private val lineTopPadding =
        context.resources.getDimension(R.dimen.profile_widgets_bar_time_top_padding).toInt() +
                context.resources.getDimension(R.dimen.grid_spacing_24).toInt()

    /**
     * The space kept free at the bottom, so no point lies below measuredHeight minus this value.
     */
    private val lineBottomPadding =
        context.resources.getDimension(R.dimen.profile_widgets_bar_icon_bottom_padding).toInt() +
                context.resources.getDimension(R.dimen.grid_spacing_40).toInt()


    /**
     * base paint with anti-aliasing which is used to draw the curve
     */
    private val paint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = 16f
        // Renders the view in a software layer so that the shadow layer set during drawing can
        // appear on the stroked path.
        setLayerType(LAYER_TYPE_SOFTWARE, this)
    }

    private val path = Path()

    /**
     * points of the path to plot
     */
    private val points = ArrayList<PointF>()

    /**
     * first connecting point for bezier curve
     */
    private val conPoint1 = ArrayList<PointF>()

    /**
     * second connecting point for bezier curve
     */
    private val conPoint2 = ArrayList<PointF>()


    /**
     * Expected range is 0 to 1, where 1 maps to the top of the view and 0 to the bottom before
     * clipping.
     */
    var values = emptyList<Float>()

    init {
        addItemDecoration(ProfileDividerItemDecoration(context))
        addItemDecoration(BarItemDecorator(context))
    }

    override fun onDrawForeground(c: Canvas) {
        // With no values, the foreground is drawn without any curve.
        if (values.isEmpty()) {
            super.onDrawForeground(c)
        } else {
            // Failures are caught in the Result and logged rather than thrown. Drawing then goes
            // on with whatever points remain from an earlier run.
            Timber.e(calculateLine().exceptionOrNull())

            // The gradient is removed for the shadow pass and restored afterwards. The shadow must
            // be drawn first so the coloured line covers it.
            val prevShader = paint.shader
            paint.shader = null

            paint.setShadowLayer(8f, 3f, 3f, Color.DKGRAY)
            super.onDrawForeground(drawBezierCurve(c))
            paint.clearShadowLayer()

            paint.shader = prevShader
            super.onDrawForeground(drawBezierCurve(c))

        }
    }

    /**
     * Segment i runs from points[i-1] to points[i] using conPoint1[i-1] and conPoint2[i-1]. Both
     * control lists therefore need points.size - 1 entries. The same canvas is returned so it can
     * be handed to super.
     */
    private fun drawBezierCurve(canvas: Canvas): Canvas {
        try {
            if (points.isNotEmpty() && conPoint1.isNotEmpty() && conPoint2.isNotEmpty()) {
                val path = path
                path.reset()
                path.moveTo(points.first().x, points.first().y)
                for (i in 1 until points.size) {
                    path.cubicTo(
                        conPoint1[i - 1].x,
                        conPoint1[i - 1].y,
                        conPoint2[i - 1].x,
                        conPoint2[i - 1].y,
                        points[i].x,
                        points[i].y
                    )
                }

                canvas.drawPath(path, paint)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error drawing bezier curve for profile.")
        }
        return canvas
    }

    fun setLineChartValues(values: List<Float>) {
        this.values = values
        // The redraw recalculates all points from the new values.
        invalidate()
    }

    private fun createLinearGradient(): LinearGradient {
        // The colour list is reversed, parsed with Color.parseColor, and padded to four entries by
        // repeating the last colour. If the list is empty, the paint colour is used instead. This
        // padding matches the four gradient stops.
        val list = SharedWetterDe.profile.getProfileColorsAsList(0.0, 1.0).reversed()

        val colors = mutableListOf<Int>()
        list.forEach {
            colors.add(Color.parseColor(it))
        }

        while (colors.size < 4) {
            colors.add(colors.lastOrNull() ?: paint.color)
        }

        // The gradient runs upward from measuredHeight / 1.3 to the top, so with a height of 260
        // it spans y 200 to 0. It is clamped beyond those ends.
        return LinearGradient(
            0f,
            measuredHeight / 1.3f,
            0f,
            0f,
            colors.toIntArray(),
            floatArrayOf(0f, 0.3f, 0.4f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    private fun calculateLine(): Result<Unit> {
        return runCatching {
            val list = mutableListOf<Pair<Int, Float>>()
            children
                .filter { it.tag != "separator" }
                .toList()
                .let { items ->
                    items.forEach {
                        val value = values[it.tag.toString().toInt()]
                        // x is the child's rounded centre. For example, a child at x 100 with
                        // width 60 gives 130.
                        list.add(Pair((it.x.roundToInt() + it.width / 2), value))
                    }

                    // Both border points use the first item's width and repeat their neighbour's
                    // value, so the curve runs flat to the edges. Centres 130 and 190 with width
                    // 60 become 100, 130, 190, 220. With no children, first() throws, and
                    // runCatching absorbs the exception.
                    val leftBorderX = list.first().first - items.first().width / 2
                    val rightBorderX = list.last().first + items.first().width / 2
                    list.add(0, Pair(leftBorderX, list.first().second))
                    list.add(list.lastIndex + 1, Pair(rightBorderX, list.last().second))

                    paint.shader = createLinearGradient()
                    calculateTemperaturePointList(
                        list.map { it.first },
                        list.map { it.second },
                        measuredHeight,
                    )
                    calculateConnectionPointsForBezierCurve()
                }
        }
    }

    private fun calculateTemperaturePointList(
        barXCoordinates: List<Int>,
        values: List<Float>,
        measuredHeight: Int
    ) {
        val list = mutableListOf<PointF>()
        values.forEachIndexed { i, value ->
            val x = barXCoordinates[i]
            // This reduces to measuredHeight * (1 - value). A height of 400 and a value of 0.75
            // give 100, which is then clipped into the padding band. If the band is inverted,
            // coerceIn throws.
            val y =
                (measuredHeight * (1 - 1 / (1f - 0f) * (value - 0f)))
                    .clip(lineTopPadding, measuredHeight - lineBottomPadding)

            list.add(PointF(x.toFloat(), y))
        }
        // Points are replaced only after the full list has been built.
        points.clear()
        points.addAll(list)
    }

    private fun Float.clip(min: Int, max: Int) = coerceIn(min.toFloat(), max.toFloat())

    /**
     * Calculates the used points of the bezier curve.
     */
    private fun calculateConnectionPointsForBezierCurve() {
        // Both control points sit at the horizontal midpoint. The first keeps the previous y and
        // the second keeps the current y, so the curve is flat at every point. For example, going
        // from (100,200) to (160,100) gives control points (130,200) and (130,100).
        conPoint1.clear()
        conPoint2.clear()
        try {
            for (i in 1 until points.size) {
                conPoint1.add(
                    PointF(
                        (points[i].x + points[i - 1].x) / 2,
                        points[i - 1].y
                    )
                )
                conPoint2.add(
                    PointF(
                        (points[i].x + points[i - 1].x) / 2,
                        points[i].y
                    )
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to calculate connection points for bezier curve in profile.")
        }
    }
}
