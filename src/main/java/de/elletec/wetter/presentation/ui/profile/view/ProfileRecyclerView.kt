/*
 * Draws a smoothed line chart over the items of a nested recycler view. setLineChartValues stores
 * values and invalidates the view. Each foreground draw then runs calculateLine, which turns each
 * non-separator child's horizontal centre and its tagged value into a screen point and derives
 * Bezier control points from those points. The curve is stroked twice: first with a dark shadow
 * and no shader, then with a vertical colour gradient. The point lists are shared fields that are
 * rebuilt on every draw.
 */
package de.elletec.wetter.presentation.ui.profile.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import de.elletec.wetter.presentation.ui.views.AbstractNestedRecyclerView
import de.elletec.wetter.presentation.utils.getPx
import kotlin.math.roundToInt
import timber.log.Timber
import unnamed.SharedWetterDe

class ProfileRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractNestedRecyclerView(context, attrs) {

    /**
     * Points are clamped so the line stays at least 23dp below the top and 47dp above the bottom.
     */
    private val lineTopPadding = 23.getPx()
    private val lineBottomPadding = 47.getPx()
    private val paint =
        Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = 16f
        }

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
        addItemDecoration(ProfileDividerItemDecoration(context))
    }

    private var path = Path()
    /**
     * conPoint1 and conPoint2 each hold one entry per segment, one fewer than points.
     */
    private val points = ArrayList<PointF>()
    private val conPoint1 = ArrayList<PointF>()
    private val conPoint2 = ArrayList<PointF>()
    /**
     * Values are read by the integer stored in each child's tag, and they are expected in the
     * range 0 to 1.
     */
    var values: List<Float> = emptyList()

    override fun onDrawForeground(c: Canvas) {
        if (values.isEmpty()) {
            super.onDrawForeground(c)
            return
        }

        // If calculation fails, the point lists keep their previous contents, so the last curve
        // computed is drawn again.
        Timber.e(calculateLine().exceptionOrNull())
        // The gradient set by calculateLine is put aside so the shadow pass is a plain stroke. The
        // gradient pass then goes on top of it.
        val shader = paint.shader
        paint.shader = null
        paint.setShadowLayer(8f, 3f, 3f, Color.DKGRAY)
        super.onDrawForeground(drawBezierCurve(c) ?: c)
        paint.clearShadowLayer()

        paint.shader = shader
        super.onDrawForeground(drawBezierCurve(c) ?: c)
    }

    private fun drawBezierCurve(canvas: Canvas?) = try {
        // With no points, this returns null and the caller falls back to the original canvas.
        if (points.isEmpty() || conPoint1.isEmpty() || conPoint2.isEmpty()) {
            null
        } else {
            path.reset()
            path.moveTo(points.first().x, points.first().y)
            // Segment i runs from point i-1 to point i through control points i-1.
            for (i in 1 until points.size) {
                path.cubicTo(
                    conPoint1[i - 1].x, conPoint1[i - 1].y,
                    conPoint2[i - 1].x, conPoint2[i - 1].y,
                    points[i].x, points[i].y
                )
            }
            canvas?.drawPath(path, paint)
            canvas
        }
    } catch (e: Exception) {
        null
    }

    fun setLineChartValues(values: List<Float>) {
        this.values = values
        invalidate()
    }

    /**
     * Colours for the range 0 to 1 are reversed and padded to four to match the four stops. The
     * gradient runs upward from measuredHeight / 1.3 to the top; at a height of 1300 it spans y
     * 1000 to 0, and pixels below y 1000 take the first colour.
     */
    private fun createLinearGradient(): LinearGradient {
        val temperatureRangeVisibleByShader =
            SharedWetterDe.profile.getProfileColorsAsList(0.0, 1.0).reversed()
        val colors = ArrayList<Int>()

        temperatureRangeVisibleByShader.forEach { s ->
            colors.add(Color.parseColor(s))
        }

        // The four stops need four colors
        while (colors.size < 4) colors.add(colors.lastOrNull() ?: paint.color)

        return LinearGradient(
            0f,
            measuredHeight / 1.3f,
            0f,
            0f,
            colors.toIntArray(),
            floatArrayOf(0.0f, 0.3f, 0.4f, 1.0f),
            Shader.TileMode.CLAMP
        )
    }

    private fun calculateLine(): kotlin.Result<Unit> {
        return kotlin.runCatching {
            // Children tagged "separator" are skipped. Any other tag must parse to an index into
            // values, or the call fails and runCatching returns the error.
            val list = children.toList().filter { it.tag != "separator" }
                .map { kotlin.Pair(it.x.roundToInt() + it.width / 2, values[it.tag.toString().toInt()]) }.toMutableList()
            // Adds a point at twice the last x with the same value, then a point at x 0 with the
            // first value, so the line runs flat off both ends. For a last centre at 500, the
            // extra point sits at 1000. With no children, list.last() throws.
            list.add(index = list.lastIndex + 1, element = kotlin.Pair((list.last().first + list.last().first), list.last().second))
            list.add(0, kotlin.Pair(0, list.first().second))
            paint.shader = createLinearGradient()
            calculateTemperaturePointList(
                list.map { it.first },
                list.map { it.second },
                measuredHeight
            )
            calculateConnectionPointsForBezierCurve()
        }
    }

    private fun calculateTemperaturePointList(
        barXCoordinates: List<Int>,
        values: List<Float>,
        measuredHeight: Int
    ) {
        val temporaryPointList = ArrayList<PointF>()
        val minimumDegree = 0f
        val maximumDegree = 1f
        values.forEachIndexed { i, temperature ->
            val x = barXCoordinates[i].toFloat()

            // With a minimum of 0 and a maximum of 1 this reduces to height × (1 − value); a value
            // of 0.25 at a height of 400 gives y 300, which is then clamped.
            val y =
                measuredHeight * (1 - (1 / (maximumDegree - minimumDegree)) * (temperature - minimumDegree))

            // limit height for height line
            temporaryPointList.add(
                PointF(
                    x, y.clip(
                        lineTopPadding,
                        measuredHeight - lineBottomPadding
                    )
                )
            )
        }
        points.clear()
        points.addAll(temporaryPointList)
    }

    private fun Float.clip(min: Int, max: Int) = this.coerceIn(min.toFloat(), max.toFloat())

    private fun calculateConnectionPointsForBezierCurve() {
        conPoint1.clear()
        conPoint2.clear()
        try {
            for (i in 1 until points.size) {
                // Both control points sit at the midpoint x and at the y of their neighbouring
                // points, so the curve leaves and enters each point horizontally.
                conPoint1.add(PointF((points[i].x + points[i - 1].x) / 2, points[i - 1].y))
                conPoint2.add(PointF((points[i].x + points[i - 1].x) / 2, points[i].y))
            }
        } catch (e: Exception) {
            return
        }
    }
}
