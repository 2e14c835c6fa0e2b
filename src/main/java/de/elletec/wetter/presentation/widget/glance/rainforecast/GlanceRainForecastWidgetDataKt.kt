@file:JvmName("GlanceRainForecastWidgetDataKt")

package de.elletec.wetter.presentation.widget.glance.rainforecast

import de.elletec.wetter.domain.model.widgets.RainCast
import de.elletec.wetter.presentation.utils.roundTo

fun RainCast.mapToRainForecastWidgetData(): GlanceRainForecastWidgetData {

    return GlanceRainForecastWidgetData(
        list = this.list.map {
            RainCastWidgetData(
                dateTime = it.dateTime,
                precipitation = it.precipitation,
            )
        },
    )
}

private const val FIVE_MINUTE_SEGMENTS_FOR_CHART = 12
fun List<RainCastWidgetData>.precipitationForNextHourInTenMinSteps(): List<Double> {
    // Sums pairs of the first 12 five-minute values into six ten-minute values, e.g. 0.1 + 0.25 →
    // 0.35. A last single value stands alone.
    return this.take(FIVE_MINUTE_SEGMENTS_FOR_CHART).chunked(2).map { pair ->
        pair.sumOf { it.precipitation }.roundTo(2)
    }
}
