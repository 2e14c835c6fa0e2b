/*
 * Converts a RainCastEntity into the serializable model that the Glance widget displays. The icon,
 * amount and timeline texts come from SharedWetterDe's precipitation text, built from the
 * precipitation of every entry. The bar list is cut to the first NEXT_HOUR entries, which are then
 * summed in pairs.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast

import de.elletec.wetter.core.util.extensions.roundTo
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.domain.model.widgets.RainCastEntity
import java.time.format.DateTimeFormatter
import kotlinx.serialization.Serializable
import unnamed.SharedWetterDe


@Serializable
data class GlanceRainForecastWidgetUiModel(
    val rainCastList: List<RainCastWidgetUiModel>,
    val icon: String,
    val rainAmount: String,
    val timeline: String,
)


/**
 * With 12 entries, the pairing yields 6 bars.
 */
private const val NEXT_HOUR: Int = 12

internal fun RainCastEntity.mapToRainForecastWidgetData(): GlanceRainForecastWidgetUiModel {
    // This text is built from the whole list, not only the entries kept for the bars.
    val precipitationWidgetResult = SharedWetterDe.precipitation.getPrecipitationWidgetText(
        list.map { it.precipitation }
    )

    return GlanceRainForecastWidgetUiModel(
        rainCastList = list.map {
            // The time is stored as ISO_DATE_TIME text, so the model holds only strings and
            // numbers.
            RainCastWidgetUiModel(
                zonedDateTime = it.dateTime.formatDateTime(DateTimeFormatter.ISO_DATE_TIME),
                precipitation = it.precipitation
            )
        }.precipitationForNextHourInTenMinSteps(),
        icon = precipitationWidgetResult.icon,
        rainAmount = precipitationWidgetResult.title,
        timeline = precipitationWidgetResult.subline
    )
}

// Sums each pair of consecutive entries within the first NEXT_HOUR entries.
private fun List<RainCastWidgetUiModel>.precipitationForNextHourInTenMinSteps(): List<RainCastWidgetUiModel> {
    // Example: precipitations 0.1, 0.25, 0.3 give [0.1, 0.25] → 0.35 and [0.3] → 0.3, so an odd
    // last entry stands alone. Each bar takes its chunk's first time. An empty list yields no
    // bars, and reduce never sees an empty chunk.
    return this.take(NEXT_HOUR).chunked(2).map { chunk ->
        RainCastWidgetUiModel(
            zonedDateTime = chunk[0].zonedDateTime,
            precipitation =
                chunk.map { it.precipitation }.reduce { a, b -> a + b }.roundTo(2)
        )
    }
}
