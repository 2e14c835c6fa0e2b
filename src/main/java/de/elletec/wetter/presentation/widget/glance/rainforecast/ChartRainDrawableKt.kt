package de.elletec.wetter.presentation.widget.glance.rainforecast

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Creates a [Drawable] that displays weather data in a chart format.
 *
 * The [ChartRainDrawable] internally uses native [android.graphics.Canvas] APIs.
 *
 * @param cast List of [RainCastWidgetUiModel] to be displayed in the chart
 * @param context The Android [Context], used for inflating resources.
 * @param foregroundColor Color of the scale lines and labels
 */
@Suppress("FunctionName")
internal fun chartRainDrawable(
    context: Context,
    cast: List<RainCastWidgetUiModel>,
    foregroundColor: Int,
): Drawable = ChartRainDrawable(cast, context, foregroundColor)
