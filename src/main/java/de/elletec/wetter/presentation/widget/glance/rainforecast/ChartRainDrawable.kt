/*
 * Draws a rain-forecast bar chart for a widget: one bar per forecast entry, three horizontal
 * reference lines with rain icons at the left edge, tick marks under the columns, and two time
 * labels. Every bounds change and every draw call rebuilds all shared paths and icon bitmaps
 * through fillingPaths. fillingPaths resets the paths, lays out the reference lines and ticks, and
 * records the centre and end tick positions. It then adds one rectangle per entry, with its height
 * set by the entry's RainWidget band. draw paints icons, lines, bars and ticks in that order, then
 * writes times from list entries 3 and 5 under the centre and end ticks. Column width is a fixed
 * fraction of the bounds width, while the paddings stay fixed pixel values.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import de.elletec.wetter.R
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.getHoursMinutesFormat
import de.elletec.wetter.core.util.parseDateTime
import de.elletec.wetter.core.util.extensions.px
import de.elletec.wetter.presentation.util.extensions.adjustAlpha

import implementation.mappedEnums.RainWidget

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The list must hold at least six entries, because draw reads indices CENTRE_DATE_TIME_INDEX and
 * END_DATE_TIME_INDEX directly and would throw otherwise.
 */
@Suppress("MagicNumber")
internal class ChartRainDrawable(
    val rainCastWidgetUiModelList: List<RainCastWidgetUiModel>,
    val context: Context,
    val foregroundColor: Int,
) : Drawable() {

    /**
     * Holds one rectangle per entry with rain; fillingPaths resets it, so repeated layouts never
     * stack bars.
     */
    val path = Path()

    val backgroundPath = Path()

    val paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#6DADDB")
        style = Paint.Style.FILL
        strokeWidth = 0f
    }

    /**
     * Its solid color is covered by the gradient shader that drawBackground assigns on each
     * layout.
     */
    val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#6DADDB")
        style = Paint.Style.FILL
        strokeWidth = 0f
    }

    /**
     * Ticks at even indices use the full foreground color, while odd ones use the half-alpha
     * variant below, so the ticks alternate in strength.
     */
    val xScalaEvenPaint = Paint().apply {
        isAntiAlias = true
        color = foregroundColor
        style = Paint.Style.FILL
        strokeWidth = 1f
    }

    val xScalaOddPaint = Paint().apply {
        isAntiAlias = true
        color = foregroundColor.adjustAlpha(0.5f)
        style = Paint.Style.FILL
        strokeWidth = 1f
    }

    val xScalaEvenPath = Path()

    val xScalaOddPath = Path()

    /**
     * Always rebuilt as light, medium, heavy in that order, so index i lines up with
     * scalaYFactors[i] and alphas[i].
     */
    val dropBitmaps = mutableListOf<Bitmap>()

    val textPaint = Paint().apply {
        isAntiAlias = true
        color = foregroundColor
        style = Paint.Style.FILL
        strokeWidth = 1f
        textSize = 42f
    }

    val debugPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#FF0000")
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    /**
     * Left edge of the tick under which draw centres the centre time label; set by fillingPaths
     * before any drawing.
     */
    var scalaCenterPosition = RectF()

    var scalaEndPosition = RectF()

    /**
     * Empty bounds are skipped so no layout is computed for a zero-sized area.
     */
    override fun onBoundsChange(b: Rect) {
        super.onBoundsChange(b)

        if (b.isEmpty) {
            return
        }

        fillingPaths(RectF(b))
    }

    /**
     * Every path and the bitmap list are cleared first, which makes this method safe to run again
     * on each draw without doubling shapes.
     */
    @Suppress("LongMethod")
    private fun fillingPaths(bounds: RectF) {
        path.reset()
        backgroundPath.reset()
        xScalaEvenPath.reset()
        xScalaOddPath.reset()
        dropBitmaps.clear()

        drawBackground(bounds)

        val xScalaPair =
            drawXScalaPath(bounds, rainCastWidgetUiModelList.map { it.precipitation })

        scalaCenterPosition = xScalaPair.first
        scalaEndPosition = xScalaPair.second

        dropBitmaps.add(
            ContextCompat.getDrawable(context, R.drawable.rain_light)!!.toBitmap(
                60,
                60,
            ),
        )
        dropBitmaps.add(
            ContextCompat.getDrawable(context, R.drawable.rain_medium)!!.toBitmap(
                60,
                60,
            ),
        )
        dropBitmaps.add(
            ContextCompat.getDrawable(context, R.drawable.rain_heavy)!!.toBitmap(
                60,
                60,
            ),
        )

        // With bounds width 750, columnWidth is 100, so entry 0 spans x 60 to 145 and entry 2
        // spans 260 to 345 (bar 85 wide, 15 gap).
        rainCastWidgetUiModelList.map { it.precipitation }.forEachIndexed { index, doubleRainValue ->
            val rainValue = min(doubleRainValue, 100.0)
            val columnWidth = (bounds.width() / 7.5).roundToInt()
            val left = bounds.left + LEFT_PADDING + index * columnWidth
            val right = columnWidth + left - CHART_HORIZONTAL_MARGIN
            val bottom = bounds.bottom - BOTTOM_PADDING
            // The band is picked from the uncapped amount, while the height fraction inside that
            // band uses the value capped at 100.
            val widget = rainWidgetMappingForAmount(doubleRainValue)
            // Columns without rain are not drawn at all
            if (widget.category != RainWidget.None.category) {
                // Example: height 400 and a Medium amount halfway through its range gives fraction
                // 0.375, so top = 400 - 150 - 60 = 190.
                val top = bounds.height() -
                    (bounds.height() * getPercentHeightForRainWidget(widget, rainValue)) -
                    BOTTOM_PADDING
                addRect(RectF(left, top, right, bottom))
            }
        }
    }

    private fun addRect(chartRect: RectF) {
        path.addRect(chartRect, Path.Direction.CW)
    }

    @Suppress("MagicNumber")
    private fun drawBackground(bounds: RectF) {
        val backgroundColor = listOf(
            Color.parseColor("#eeeeee").adjustAlpha(
                0.2f,
            ),
            Color.parseColor("#d8d8d8").adjustAlpha(
                0f,
            ),
        )
        // The horizontal gradient fades from 20% light grey at x 0 to fully transparent at 78% of
        // the width, and CLAMP keeps it transparent beyond that.
        backgroundPaint.shader =
            LinearGradient(
                0f,
                2f,
                bounds.width(),
                2f,
                backgroundColor.toIntArray(),
                floatArrayOf(0f, 0.78f),
                Shader.TileMode.CLAMP,
            )

        // The three 4 px reference lines sit at 0.2, 0.4 and 0.7 of the height above the bottom
        // padding, not at the 0.25 band boundaries used for the bars.
        backgroundPath.addRect(createYScalaLine(bounds, scalaYFactors[0]), Path.Direction.CW)
        backgroundPath.addRect(createYScalaLine(bounds, scalaYFactors[1]), Path.Direction.CW)
        backgroundPath.addRect(createYScalaLine(bounds, scalaYFactors[2]), Path.Direction.CW)
    }

    /**
     * Example: height 400 and factor 0.2 give top = 400 - 60 - 80 = 260 and bottom 264, running
     * from the left padding to the right edge.
     */
    private fun createYScalaLine(
        bounds: RectF,
        yFactor: Float,
    ): RectF =
        RectF(
            bounds.left + LEFT_PADDING,
            bounds.height() - BOTTOM_PADDING - (bounds.height() * yFactor),
            bounds.right,
            bounds.height() - BOTTOM_PADDING - (bounds.height() * yFactor) + 4,
        )

    /**
     * An extra tick is added after the last column so the chart is closed on the right. With six
     * entries there are seven ticks, the centre is tick 3 and the end is tick 6.
     */
    @Suppress("MagicNumber")
    private fun drawXScalaPath(
        bounds: RectF,
        rainValueList: List<Double>,
    ): Pair<RectF, RectF> {
        val rainValueListTemp = rainValueList.toMutableList()
        rainValueListTemp.add(0.0) // Added point on the end

        var centerPosition = RectF()
        var endPosition = RectF()
        for (index in rainValueListTemp.indices) {
            val columnWidth = (bounds.width() / 7.5).roundToInt()
            // Ticks sit 7 px to the left of each column's left edge and are 2 px wide.
            val left = bounds.left + LEFT_PADDING + columnWidth * index - 7

            val centredLine =
                RectF(
                    left,
                    bounds.height() - BOTTOM_PADDING + 6,
                    2 + left,
                    bounds.bottom - 30 - 6,
                )

            if (index % 2 == 0) {
                xScalaEvenPath.addRect(
                    centredLine,
                    Path.Direction.CW,
                )
            } else {
                xScalaOddPath.addRect(
                    centredLine,
                    Path.Direction.CW,
                )
            }

            // (size - 1) / 2 uses integer division, so seven ticks give index 3, which matches
            // CENTRE_DATE_TIME_INDEX.
            @Suppress("MagicNumber")
            if (index == ((rainValueListTemp.size - 1) / 2)) {
                centerPosition = centredLine
            }
            if (index == rainValueListTemp.size - 1) {
                endPosition = centredLine
            }
        }

        return centerPosition to endPosition
    }

    @Suppress("MagicNumber")
    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) {
            return
        }

        // The whole layout is rebuilt on every draw, including decoding three 60x60 icon bitmaps.
        fillingPaths(RectF(bounds))

        dropBitmaps.forEachIndexed { index, bitmap ->
            if (bounds.height() >= 70.px) {
                // Subtracting half the bitmap height centres the icon on the top edge of its
                // reference line; height 400 and index 0 gives 400 - 60 - 80 - 30 = 230.
                val top =
                    bounds.height() - BOTTOM_PADDING - (bounds.height() * scalaYFactors[index]) - (bitmap.height / 2)
                val paint =
                    Paint().apply {
                        alpha = alphas[index]
                    }
                canvas.drawBitmap(bitmap, 0f, top, paint)
            } else if (index == 1) {
                val top =
                    bounds.height() - BOTTOM_PADDING - (bounds.height() * scalaYFactors[index]) - (bitmap.height / 2)
                val paint =
                    Paint().apply {
                        alpha = alphas[index]
                    }
                canvas.drawBitmap(bitmap, 0f, top, paint)
            }
        }

        // Order matters: later paths paint over earlier ones, so bars cover the reference lines
        // and ticks cover both.
        canvas.drawPath(backgroundPath, backgroundPaint)
        canvas.drawPath(path, paint)
        canvas.drawPath(xScalaEvenPath, xScalaEvenPaint)
        canvas.drawPath(xScalaOddPath, xScalaOddPaint)
        val scalaCenterName =
            formatDateTime(
                rainCastWidgetUiModelList[CENTRE_DATE_TIME_INDEX].zonedDateTime
                    .parseDateTime(DateTimeFormatter.ISO_DATE_TIME, ZonedDateTime::from),
                getHoursMinutesFormat(),
            )

        val scalaEndTime =
            rainCastWidgetUiModelList[END_DATE_TIME_INDEX].zonedDateTime
                .parseDateTime(DateTimeFormatter.ISO_DATE_TIME, ZonedDateTime::from)

        // The end label shows the time after the last column: entry 5's time plus one 10-minute
        // interval. A null parse result stays null through ?.
        val scalaEndName =
            formatDateTime(
                scalaEndTime?.plusMinutes(CHART_INTERVAL_MINUTES),
                getHoursMinutesFormat(),
            )

        val timeBounds = Rect()
        textPaint.getTextBounds(scalaCenterName, 0, scalaCenterName.length, timeBounds)

        // Text is drawn with its baseline at the bounds height, below the ticks, shifted left by
        // half the measured label width.
        canvas.drawText(
            scalaCenterName,
            (scalaCenterPosition.left - timeBounds.width() / 2),
            bounds.height().toFloat(),
            textPaint,
        )
        canvas.drawText(
            scalaEndName,
            (scalaEndPosition.left - timeBounds.width() / 2),
            bounds.height().toFloat(),
            textPaint,
        )
    }

    /**
     * Only the bar and background paints take the alpha; icons, ticks and text keep their own.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        backgroundPaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    /**
     * Each band fills one quarter of the height: Light 0 to 0.25, Medium 0.25 to 0.5, Heavy 0.5 to
     * 0.75, Ultra 0.75 to 1 up to its cap, where it returns 1. Any other category gives 0.
     */
    @Suppress("ReturnCount", "MagicNumber")
    private fun getPercentHeightForRainWidget(
        precipitation: RainWidget,
        amount: Double,
    ): Float =
        when (precipitation.category) {
            RainWidget.Light.category -> {
                ((amount - precipitation.min) / (precipitation.max - precipitation.min) * 0.25f)
            }
            RainWidget.Medium.category -> {
                0.25 + ((amount - precipitation.min) / (precipitation.max - precipitation.min) * 0.25)
            }
            RainWidget.Heavy.category -> {
                0.5 + ((amount - precipitation.min) / (precipitation.max - precipitation.min) * 0.25f)
            }
            RainWidget.Ultra.category -> {
                if (amount >= precipitation.cap) {
                    return 1f
                }
                0.75 + ((amount - precipitation.min) / (precipitation.cap - precipitation.min) * 0.25f)
            }
            else -> 0f
        }.toFloat()

    /**
     * A null result from forValue becomes None, and fillingPaths draws no bar for that.
     */
    @Suppress("MagicNumber")
    fun rainWidgetMappingForAmount(precipitation: Double): RainWidget =
        RainWidget.forValue(precipitation) ?: RainWidget.None

    /**
     * -3 is the value of PixelFormat.TRANSLUCENT.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = -3

    companion object {
        private const val LEFT_PADDING = 60
        private const val BOTTOM_PADDING = 60
        private const val CHART_HORIZONTAL_MARGIN = 15

        /**
         * Entry 3 lines up with the centre tick and entry 5 with the last column, so entry 5's
         * time plus CHART_INTERVAL_MINUTES marks the end tick.
         */
        private const val CENTRE_DATE_TIME_INDEX = 3
        private const val END_DATE_TIME_INDEX = 5
        private const val CHART_INTERVAL_MINUTES = 10L

        private val scalaYFactors =
            listOf(
                0.2f,
                0.4f,
                0.7f,
            )

        /**
         * Icon opacities rise from about 30% for light rain to 60% for medium and full opacity for
         * heavy.
         */
        private val alphas = intArrayOf(0x4C, 0x99, 0xFF)
    }
}
