/*
 * Builds the meteogram for the whole day box collection: a list of daily forecast items with week
 * separators, plus a parallel list of rounded maximum temperatures. Both lists follow dayBoxList
 * order. The temperature list has exactly one entry per day, while the item list is longer by the
 * number of separators. A separator follows each day whose short weekday label equals WEEKEND,
 * except the last day.
 */
package de.elletec.wetter.presentation.forecast.mappers

import de.elletec.wetter.R
import de.elletec.wetter.core.util.getDayOfTheWeek
import de.elletec.wetter.core.util.extensions.roundToString
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.presentation.forecast.models.ModuleMeteogram
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.util.ResourceProvider
import java.time.format.TextStyle
import javax.inject.Inject
import kotlin.math.roundToInt

class ModuleMeteogramMapper @Inject constructor(
    private val resourceProvider: ResourceProvider,
) {
    fun mapToUiModel(dayBoxCollection: DayBoxCollectionEntity): ModuleMeteogram {
        return ModuleMeteogram(
            data = mapToMeteogramItem(dayBoxCollection),
            temperatures = mapToTemperatures(dayBoxCollection),
        )
    }

    private fun mapToMeteogramItem(dayBoxCollection: DayBoxCollectionEntity): MutableList<ModuleMeteogram.MeteogramItem> {
        val forecastList = mutableListOf<ModuleMeteogram.MeteogramItem>()
        var weekCount = 0
        // Rain bar height is precipitation times 0.02, capped at 0.8. So 10 gives 0.2, and 50
        // gives 1.0, which is capped to 0.8. Missing precipitation counts as 0.
        dayBoxCollection.dayBoxList.forEachIndexed { index, data ->
            val rain = (data.precipitation ?: 0.0).toFloat()
            val rainBarValue = minOf(MAX_INCREMENT, rain * MULTIPLIER_INCREMENT)
            val date = data.date
            // A missing tMax shows as "0°", the same fallback the temperature list uses.
            val temperatureValue = data.tMax ?: 0.0
            val temperature = temperatureValue.roundToString() + TEMPERATURE_SYMBOL
            val dayOfWeek = getDayOfWeek(data)
            val rainChance = data.precipitationChance?.let { "${it.roundToInt()}%" }.orEmpty()
            // Bar values at or below 0.005, which is precipitation up to 0.25, are flattened to a
            // zero bar.
            val rainSum = if (rainBarValue <= MIN_VALUE_TO_SHOW_RAIN_TILE) MIN_RAIN_BAR_VALUE else rainBarValue
            val image = resourceProvider.getDrawableResource(MappingUtils.iconMapping(data.symbol).img)
            // Missing sun hours, like a missing rain chance, become an empty string rather than a
            // placeholder.
            val sunhours = data.sunhours?.let{ sunhours -> resourceProvider.getString(
                R.string.global_metric_unit_time_hours_alternative,
                sunhours.roundToString(),
            ) }.orEmpty()
            forecastList.add(
                ModuleMeteogram.MeteogramForecast(
                    date = date,
                    temperature = temperature,
                    weekDay = dayOfWeek,
                    rainChancePercentageText = rainChance,
                    rainAmountBarHeightPercentage = rainSum,
                    sunDuration = sunhours,
                    imageRes = image,
                ),
            )

            // Skipping the last day means the list never ends with a separator. Only the first
            // separator gets the next-week label, and every later one gets the week-after-next
            // label.
            val isWeekEnd = dayBoxCollection.dayBoxList.size - 1 == index
            if (getDayOfWeek(data) == WEEKEND && isWeekEnd.not()) {
                forecastList.add(ModuleMeteogram.MeteogramSeparator(getWeekName(weekCount)))
                weekCount++
            }
        }
        return forecastList
    }

    /**
     * Rounds each tMax to the nearest integer and uses 0 when it is missing.
     */
    private fun mapToTemperatures(dayBoxCollection: DayBoxCollectionEntity) =
        dayBoxCollection.dayBoxList.map { it.tMax?.roundToInt() ?: 0 }

    private fun getDayOfWeek(data: DayBoxCollectionEntity.DayBox): String {
        // The weekday comes from the first hourly timestamp, not from data.date. A trailing dot is
        // removed so the label can match WEEKEND. With an empty hourly list, null is passed to
        // getDayOfTheWeek.
        return data.hourly.firstOrNull()?.dateTime.getDayOfTheWeek(TextStyle.SHORT).removeSuffix(".")
    }

    private fun getWeekName(weekCount: Int): String {
        return if (weekCount == 0) resourceProvider.getString(R.string.global_next_week) else resourceProvider.getString(R.string.global_week_after_next)
    }

    private companion object {
        private const val MULTIPLIER_INCREMENT = .02f
        private const val MAX_INCREMENT = .8f
        private const val TEMPERATURE_SYMBOL = "°"
        private const val MIN_RAIN_BAR_VALUE = 0f
        private const val WEEKEND = "So"
        private const val MIN_VALUE_TO_SHOW_RAIN_TILE = 0.005
    }
}
