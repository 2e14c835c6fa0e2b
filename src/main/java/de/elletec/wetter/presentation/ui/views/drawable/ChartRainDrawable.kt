/*
 * Draws a rain bar chart in which the first twelve casts are summed in pairs into bars. Each bar's
 * height comes from a percentage looked up for its amount and rain widget mapping. The bars sit
 * over three horizontal guide lines marked by drop icons and above an x scale of alternating ticks
 * with time labels. All geometry lives in reusable Path fields that fillingPaths resets and
 * rebuilds, both when bounds change and at the start of each draw. drawXScalaPath hands back the
 * center and end tick rectangles through scalaCenterPosition and scalaEndPosition, and draw uses
 * them to place the time labels.
 */
package de.elletec.wetter.presentation.ui.views.drawable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.RainCast
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.px
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import de.elletec.wetter.presentation.widget.adjustAlpha

import implementation.mappedEnums.RainWidget

import java.time.ZoneId

import kotlin.math.min
import kotlin.math.roundToInt

@SuppressLint("RestrictedApi")
@Suppress("Deprecation")
class ChartRainDrawable(
    val raincast: List<RainCast.Data.Attributes.Cast>,
    val context: Context,
    val timezone: ZoneId
) : Drawable() {

    /**
     * Only the first 12 casts are charted, and summing them in pairs gives at most six bars.
     */
    val casts = raincast.take(12)
    var grouping: MutableList<Double> = mutableListOf()

    companion object {
        private const val LEFT_PADDING = 60
        private const val BOTTOM_PADDING = 40
        private const val CHART_HORIZONTAL_MARGIN = 15
        // Heights of the three guide lines as fractions of the bounds height above BOTTOM_PADDING;
        // the index also selects the light, medium and heavy drop icon drawn at each line.
        private val scalaYFactors = listOf(0.2f, 0.4f, 0.7f)
        // Alpha per drop icon, matched by index to dropBitmaps.
        private val alphas = arrayOf(76, 153, 255)
    }

    init {
        // Sum up the precipitation of each two consecutive casts
        for (x in 0 until casts.size step 2) {
            // Expects an even number of casts, because each step reads casts[x + 1].
            val combined = casts[x].precipitation + casts[x + 1].precipitation
            grouping.add(combined)
        }
    }

    val path = Path()
    val backgroudPath = Path()
    val xScalaEvenPath = Path()
    val xScalaOddPath = Path()
    val dropBitmaps = mutableListOf<Bitmap>()
    val paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#6DADDB")
        style = Paint.Style.FILL
        strokeWidth = 0f
    }

    val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#6DADDB")
        style = Paint.Style.FILL
        strokeWidth = 0f
    }

    val xScalaEvenPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#FFFFFF")
        style = Paint.Style.FILL
        strokeWidth = 1f
    }

    val xScalaOddPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#FFFFFF").adjustAlpha(0.5f)
        style = Paint.Style.FILL
        strokeWidth = 1f
    }

    val textPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#FFFFFF")
        style = Paint.Style.FILL
        strokeWidth = 1f
        textSize = 24f
    }

    val debugPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#FF0000")
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    var scalaCenterPosition: RectF
    var scalaEndPosition: RectF

    init {
        scalaCenterPosition = RectF()
        scalaEndPosition = RectF()
    }


    override fun onBoundsChange(b: Rect) {
        super.onBoundsChange(b)

        // Empty bounds are skipped, so no geometry is built for a zero-sized drawable.
        if (b.isEmpty) return

        fillingPaths(RectF(b))
    }

    /**
     * Every call appends to the paths and the icon list, so they are reset first; draw calls this
     * again on each frame.
     */
    private fun fillingPaths(bounds: RectF) {

        path.reset()
        backgroudPath.reset()

        xScalaEvenPath.reset()
        xScalaOddPath.reset()

        dropBitmaps.clear()

        drawBackground(bounds)

        val drawXScalaPath = drawXScalaPath(bounds, grouping)
        scalaCenterPosition = drawXScalaPath.first
        scalaEndPosition = drawXScalaPath.second

        dropBitmaps.add(
            ContextCompat.getDrawable(context, R.drawable.rain_light)!!
                .toBitmap(width = 60, height = 60)
        )
        dropBitmaps.add(
            ContextCompat.getDrawable(context, R.drawable.rain_medium)!!
                .toBitmap(width = 60, height = 60)
        )
        dropBitmaps.add(
            ContextCompat.getDrawable(context, R.drawable.rain_heavy)!!
                .toBitmap(width = 60, height = 60)
        )

        grouping.forEachIndexed { i, decibels ->

            val scaledDecibels = min(decibels, 100.0)

            // Bars are spaced width / 7.5 apart: a width of 750 gives a step of 100, so bar 2
            // spans x 260 to 345 after the 60 left padding and the 15 margin.
            val step = ((bounds.width()) / 7.5).roundToInt()

            val left = bounds.left + LEFT_PADDING + i * step
            val right = left + step - CHART_HORIZONTAL_MARGIN
            val bottom = bounds.bottom - BOTTOM_PADDING

            val rainWidget = MappingUtils.rainWidgetMappingForAmount(decibels)

            // An amount mapped to the None category leaves a gap instead of a bar.
            if (rainWidget?.category == RainWidget.None.category) return@forEachIndexed

            // With a height of 300 and a percentage of 0.4, the top is 300 - 120 - 40 = 140, while
            // the bar bottom sits BOTTOM_PADDING above the bounds bottom.
            val rainChartHeight =
                (bounds.height() - bounds.height() * KotlinUtils.getPercentHeightForRainWidget(
                    rainWidget,
                    scaledDecibels
                ) - BOTTOM_PADDING)

            addRect(
                RectF(
                    left,
                    rainChartHeight,
                    right,
                    bottom
                )
            )
        }
    }

    private fun addRect(chartRect: RectF) {
        path.addRect(
            chartRect,
            Path.Direction.CW
        )
    }

    private fun drawBackground(bounds: RectF) {
        val background: List<Int> = listOf(
            Color.parseColor("#eeeeee").adjustAlpha(0.2f),
            Color.parseColor("#d8d8d8").adjustAlpha(0.0f)
        )

        // The gradient runs horizontally across the width with stops at 0 and 0.78, and CLAMP
        // keeps the end color past the last stop.
        backgroundPaint.shader = LinearGradient(
            0f, 2f,
            bounds.width().toFloat(),
            2f,
            background.toIntArray(),
            floatArrayOf(0f, 0.78f),
            Shader.TileMode.CLAMP
        )

        backgroudPath.addRect(
            createYScalaLine(bounds, scalaYFactors[0]),
            Path.Direction.CW
        )
        backgroudPath.addRect(
            createYScalaLine(bounds, scalaYFactors[1]),
            Path.Direction.CW
        )
        backgroudPath.addRect(
            createYScalaLine(bounds, scalaYFactors[2]),
            Path.Direction.CW
        )
    }

    /**
     * Returns a 4 px high strip from the left padding to the right edge; a height of 300 with
     * factor 0.4 gives top 140 and bottom 144.
     */
    private fun createYScalaLine(bounds: RectF, yFactor: Float): RectF {
        return RectF(
            bounds.left + LEFT_PADDING,
            bounds.height() - BOTTOM_PADDING - (bounds.height() * yFactor),
            bounds.right,
            bounds.height() - BOTTOM_PADDING - (bounds.height() * yFactor) + 4
        )
    }

    private fun drawXScalaPath(bounds: RectF, grouping: List<Double>): Pair<RectF, RectF> {
        // A trailing 0.0 adds one tick past the last bar, so six groups give seven ticks.
        val groupingWithFill = grouping.toMutableList().apply { add(0.0) }

        var centerCastRect = RectF()
        var endCastRect = RectF()

        groupingWithFill.forEachIndexed { index, _ ->

            val step = ((bounds.width()) / 7.5).roundToInt()
            // Ticks use the same step as the bars, shifted 7 px left so each one sits just before
            // its bar's left edge.
            val left = bounds.left + LEFT_PADDING + index * step - 7
            val right = left + 2
            val top = bounds.height() - BOTTOM_PADDING + 6
            val bottom = bounds.bottom - 25

            val chartRect = RectF(left, top, right, bottom)

            // Even ticks go to the opaque path and odd ones to the half-alpha path, so the scale
            // alternates between strong and faint marks.
            if (index % 2 == 0) {
                xScalaEvenPath.addRect(
                    chartRect,
                    Path.Direction.CW
                )
            } else {
                xScalaOddPath.addRect(
                    chartRect,
                    Path.Direction.CW
                )
            }

            // With seven ticks, the center is index 3 and the end is index 6; tick k lines up with
            // cast 2k, which is why draw labels them from raincast[6] and raincast[12].
            if (index == (groupingWithFill.size - 1) / 2) {
                centerCastRect = chartRect
            }
            if (index == groupingWithFill.size - 1) {
                endCastRect = chartRect
            }
        }
        return Pair(centerCastRect, endCastRect)
    }

    /**
     * Rebuilds the paths on each frame, then paints icons, guide lines, bars, ticks and labels in
     * that order, so later layers cover earlier ones.
     */
    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) return
        val bounds = bounds
        fillingPaths(RectF(bounds))

        // Charts at least 70.px high get all three icons, and shorter ones only the medium icon
        // (index 1); each icon sits at x 0, centered vertically on its guide line.
        dropBitmaps.forEachIndexed { index, bitmap ->

            if (bounds.height() >= 70.px) {
                // Drawing the drops for all
                canvas.drawBitmap(
                    bitmap,
                    0f,
                    bounds.height() - BOTTOM_PADDING - (bounds.height() * scalaYFactors[index]) - (bitmap.height / 2),
                    Paint().apply {
                        alpha = alphas[index]
                    }
                )
            } else {
                // Drawing the drops only for the medium type
                if (index == 1) canvas.drawBitmap(
                    bitmap,
                    0f,
                    bounds.height() - BOTTOM_PADDING - (bounds.height() * scalaYFactors[index]) - (bitmap.height / 2),
                    Paint().apply {
                        alpha = alphas[index]
                    }
                )
            }

        }

        canvas.drawPath(backgroudPath, backgroundPaint)

        canvas.drawPath(path, paint)

        canvas.drawPath(xScalaEvenPath, xScalaEvenPaint)
        canvas.drawPath(xScalaOddPath, xScalaOddPaint)

        // Jetzt marks the start of the axis at x 30, with its baseline on the bounds height.
        canvas.drawText(
            "Jetzt",
            LEFT_PADDING / 2.toFloat(),
            bounds.height().toFloat(),
            textPaint
        )

        // Time labels for the middle and the end of the x scale, taken from the full list
        val centerText = raincast[6].dateTime.zonedDateTimeFromApi(timezone).format(FORMAT_TIME)
        // raincast[12] needs at least 13 entries, one more than the 12 casts that are charted.
        val endText = raincast[12].dateTime.zonedDateTimeFromApi(timezone).format(FORMAT_TIME)

        val textBounds = Rect()
        textPaint.getTextBounds(centerText, 0, centerText.length, textBounds)

        canvas.drawText(
            centerText,
            scalaCenterPosition.left - (textBounds.width() / 2),
            getBounds().height().toFloat(),
            textPaint
        )

        // The end label is centered using the width measured for the center label.
        canvas.drawText(
            endText,
            scalaEndPosition.left - (textBounds.width() / 2),
            getBounds().height().toFloat(),
            textPaint
        )
    }

    /**
     * Alpha reaches the bars and the guide lines only; ticks, text and icons keep their own
     * paints.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        backgroundPaint.alpha = alpha
    }

    /**
     * The color filter applies to the bars alone.
     */
    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
