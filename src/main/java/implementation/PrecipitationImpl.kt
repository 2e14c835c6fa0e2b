/*
 * Turns forecast data into German precipitation texts and rounded figures: a sentence about
 * today's rain built from hourly times and weather symbols, a short phrase for other days, summed
 * amounts, a combined probability, and a rain-widget result for the next 30 or 60 minutes. For
 * today, the public entry validates its input and zips hours with symbols. The private overload
 * then cuts the hours into contiguous rainy runs with createPrecipitationPeriods and
 * getPrecipitationPeriod, and words each run with getFutureTimePeriod or getCurrentTimePeriod.
 * Symbols are read through SymbolMapping and WeatherImpl.getAggregateSymbolMapping, and the object
 * keeps no mutable state.
 */
package implementation

import exceptions.SharedWetterWrongInputException

import implementation.mappedEnums.PrecipitationAmount
import implementation.mappedEnums.RainWidget
import implementation.mappedEnums.SymbolMapping
import implementation.utils.hourToDaySegment
import implementation.utils.removeClock
import implementation.utils.toHourFormat

import interfaces.PrecipitationInterfaceMobile
import interfaces.PrecipitationInterfaceWeb
import interfaces.PrecipitationWidgetResult

import kotlin.math.round

object PrecipitationImpl : PrecipitationInterfaceMobile, PrecipitationInterfaceWeb {
    const val DEFAULT_NO_PRECIPITATION_TEXT = "Es bleibt trocken"

    @Throws(SharedWetterWrongInputException::class)
    fun getPrecipitationInfoForToday(hours: Array<String>, symbols: Array<String>): String {
        if (hours.isEmpty()) {
            throw SharedWetterWrongInputException("Hours for getPrecipitationInfoForToday should not be empty.")
        }
        if (symbols.size != hours.size) {
            throw SharedWetterWrongInputException("Symbols.size (${symbols.size}) for getPrecipitationInfoForToday does not match hours.size (${hours.size}).")
        }
        // Returns on the first symbol SymbolMapping marks rainy; unknown symbols map to null and
        // count as dry, so a day with no rainy symbol gets the default text.
        for (symbol in symbols) {
            if (SymbolMapping.forValue(symbol)?.isRainy == true) {
                val aggregateSymbolMapping = WeatherImpl.getAggregateSymbolMapping(symbols)
                // The thunder intro depends on the aggregate of all of the day's symbols, not only
                // the rainy ones.
                val thunderIntro = if (listOf(SymbolMapping.Thunderstorm.api3, SymbolMapping.ThunderstormNight.api3).contains(aggregateSymbolMapping)) {
                    "Heute kracht’s! "
                } else {
                    ""
                }
                // The size check above guarantees the zip pairs every hour with exactly one
                // symbol.
                val precipitationInfo = getPrecipitationInfoForToday(hours.zip(symbols))
                return "$thunderIntro$precipitationInfo"
            }
        }
        return DEFAULT_NO_PRECIPITATION_TEXT
    }

    @Throws(SharedWetterWrongInputException::class)
    private fun getPrecipitationInfoForToday(hoursAndSymbols: List<Pair<String, String>>): String {
        if (hoursAndSymbols.isEmpty()) {
            throw SharedWetterWrongInputException("HoursAndSymbols for getPrecipitationInfoForToday should not be empty.")
        }

        val precipitationsMap = createPrecipitationPeriods(hoursAndSymbols)

        val precipitations = precipitationsMap.values.flatten()

        // Only one run in total, covering every entry, gives the whole-day phrase; for example,
        // five hours all rainy yield durationHours 5, which equals size 5.
        if (precipitations.size == 1 && precipitations.first().durationHours == hoursAndSymbols.size) {
            return "${precipitationsMap.keys.first()} den Rest des Tages"
        }
        // The count spans all precipitation types, so three runs of any mix fall back to the
        // generic text.
        if (precipitations.size > 2) {
            return "Wechselhaftes Wetter"
        }

        // Runs starting at position 4 or later are worded by day segment, and earlier runs by
        // clock time; each type's distinct phrases are joined with "und".
        val precipitationsTextParts = precipitationsMap.map { (dominantPrecipitationType, precipitationPeriods) ->
            val timeWords = precipitationPeriods.map { period ->
                if (period.startIndex > 3) {
                    getFutureTimePeriod(period, hoursAndSymbols.size)
                } else {
                    getCurrentTimePeriod(period, hoursAndSymbols.size)
                }
            }.distinct().joinToString(" und ")
            "$dominantPrecipitationType $timeWords"
        }

        // Identical parts from different types are merged, then only the first character is
        // capitalised.
        val part = precipitationsTextParts.distinct()
            .joinToString(", ")
            .replaceFirstChar { it.uppercaseChar() }

        return part
    }


    @Throws(SharedWetterWrongInputException::class)
    fun getPrecipitationInfoNotForToday(amount: Double, symbol: String): String? {
        val precipitationAmount = PrecipitationAmount.forValue(amount) ?: throw SharedWetterWrongInputException("Invalid precipitation amount $amount in getPrecipitationInfoNotForToday.")
        // Null tells the caller there is nothing to show.
        if (precipitationAmount == PrecipitationAmount.None) return null
        val amountInfo = precipitationAmount.short
        val precipitationType = SymbolMapping.forValue(symbol)?.dominantPrecipitationType ?: throw SharedWetterWrongInputException("Invalid symbol $symbol in getPrecipitationInfoNotForToday.")
        // Empty amount or type texts are dropped, so no double spaces appear between the remaining
        // words.
        return listOf("gibt", amountInfo.takeIf { it.isNotEmpty() }, precipitationType.takeIf { it.isNotEmpty() })
            .filterNotNull().joinToString(" ")
    }

    @Throws(Exception::class)
    override fun getPrecipitationAmount(amounts: List<Double>): Double {
        return getPrecipitationAmount(amounts.toTypedArray())
    }

    @Throws(SharedWetterWrongInputException::class)
    override fun getPrecipitationAmount(amounts: Array<Double>): Double {
        if (amounts.isEmpty()) {
            throw SharedWetterWrongInputException("Amounts for getPrecipitationAmount should not be empty.")

        }
        // Rounds to two decimals; for example, 1.234 + 0.5 = 1.734 becomes 173.4, which rounds to
        // 173 and gives 1.73.
        return round(100 * amounts.sum()) / 100
    }

    @Throws(Exception::class)
    override fun getPrecipitationProbability(probabilities: List<Double>): Double {
        return getPrecipitationProbability(probabilities.toTypedArray())
    }

    @Throws(SharedWetterWrongInputException::class)
    override fun getPrecipitationProbability(probabilities: Array<Double>): Double {
        if (probabilities.isEmpty()) {
            throw SharedWetterWrongInputException("Probabilities for getPrecipitationProbability should not be empty.")
        }
        // A single value outside 0..1 makes the whole result 0.0 instead of throwing.
        if (probabilities.any { it !in 0.0..1.0 }) {
            return 0.0
        }
        // This is the chance that at least one event occurs, treating them as independent; for
        // example, 0.5 and 0.2 give 1 - 0.5 * 0.8 = 0.6.
        val result = 1 - probabilities.map { 1 - it }.fold(1.0) { acc: Double, d: Double -> acc * d }
        return round(100 * result) / 100
    }

    @Throws(Exception::class)
    override fun getPrecipitationWidgetText(amounts: List<Double>, isDay: Boolean): PrecipitationWidgetResult {
        if (amounts.isEmpty()) {
            throw SharedWetterWrongInputException("Amounts for getPrecipitationWidgetText should not be empty.")
        }
        // If no entry reaches the None threshold, the None text and icon are returned for a
        // 60-minute window.
        val index = amounts.indexOfFirst { it >= RainWidget.None.max }
        if (index == -1) return PrecipitationWidgetResult(
            RainWidget.None.value, "in den nächsten 60 Minuten",
            getIcon(RainWidget.None, isDay)
        )
        // Any of the first six entries reaching the Light minimum narrows the window to 30 minutes
        // and limits the intensity sum to those six entries.
        val isThirtyMinutes = amounts.take(6).any { it >= RainWidget.Light.min }
        val duration = if (isThirtyMinutes) "30" else "60"
        val intensity = getIntensity(amounts, isThirtyMinutes)
        return PrecipitationWidgetResult(
            intensity?.value ?: "",
            "in den nächsten $duration Minuten",
            getIcon(intensity ?: RainWidget.None, isDay)
        )
    }

    private fun getIcon(data: RainWidget, isDay: Boolean): String {
        return if (isDay) data.icon else data.iconNight
    }

    @Throws(SharedWetterWrongInputException::class)
    private fun getIntensity(amounts: List<Double>, isThirtyMinutes: Boolean): RainWidget? {
        if (amounts.isEmpty()) {
            throw SharedWetterWrongInputException("Amounts for getIntensity should not be empty.")
        }
        // take tolerates shorter lists and sums whatever entries exist.
        val sum = amounts.take(if (isThirtyMinutes) 6 else 12).sum()
        return RainWidget.forValue(sum)
    }

    // Splits the hours into consecutive rainy periods, grouped by their dominant precipitation type.
    private fun createPrecipitationPeriods(hoursAndSymbols: List<Pair<String, String>>): Map<String, List<PrecipitationPeriod>> {
        val precipitations = mutableListOf<PrecipitationPeriod>()
        // startIndex marks where the current run began; a run ends when an entry's rainy flag
        // differs from the flag at the run start.
        var startIndex = 0
        hoursAndSymbols.forEachIndexed { index, hourAndSymbol ->
            val currentDayTimeFrameIsRain = SymbolMapping.forValue(hoursAndSymbols[startIndex].second)?.isRainy
            val nextDayTimeFrameIsRaining = SymbolMapping.forValue(hourAndSymbol.second)?.isRainy
            // Null and false differ here, so an unknown symbol next to a dry one also starts a new
            // run, but only runs whose start is rainy are recorded.
            if (currentDayTimeFrameIsRain != nextDayTimeFrameIsRaining) {
                if (SymbolMapping.forValue(hoursAndSymbols[startIndex].second)?.isRainy == true) {
                    precipitations.add(getPrecipitationPeriod(hoursAndSymbols, startIndex, index - 1))
                }
                startIndex = index
            }
        }
        // Closes the last run, which the loop never ends itself. For flags [dry, rain, rain, dry,
        // rain] this yields runs 1..2 and 4..4. An empty list would fail here, which the caller's
        // emptiness check prevents.
        if (SymbolMapping.forValue(hoursAndSymbols[startIndex].second)?.isRainy == true) {
            precipitations.add(
                getPrecipitationPeriod(
                    hoursAndSymbols,
                    startIndex,
                    hoursAndSymbols.size - 1
                )
            )
        }

        // groupBy keeps types in order of first appearance, which the whole-day phrase relies on
        // through keys.first.
        val precipitationsMap = precipitations.groupBy { it.dominantPrecipitationType }

        return precipitationsMap
    }

    private fun getPrecipitationPeriod(hoursAndSymbols: List<Pair<String, String>>, startIndex: Int, endIndexInclusive: Int): PrecipitationPeriod {
        val dominantSymbolMapping = SymbolMapping.forValue(
            WeatherImpl.getAggregateSymbolMapping(
                hoursAndSymbols.slice(startIndex..endIndexInclusive).map { it.second },
            )
        )
        return PrecipitationPeriod(
            startHour = hoursAndSymbols[startIndex].first,
            endHour = if (hoursAndSymbols.size - 1 >= endIndexInclusive + 1) hoursAndSymbols[endIndexInclusive + 1].first else "24:00",
            startIndex = startIndex,
            endIndex = endIndexInclusive,
            dominantPrecipitationType = dominantSymbolMapping?.dominantPrecipitationType ?: "",
            durationHours = endIndexInclusive - startIndex + 1
        )
    }

    private fun getFutureTimePeriod(period: PrecipitationPeriod, fullListSize: Int): String {
        val startTimeFrame = hourToDaySegment(period.startHour).textLowerCase
        val endTimeFrame = hourToDaySegment(period.endHour).textLowerCase
        return when {
            // Case order matters: a one-hour run or one inside a single segment names just that
            // segment, before any "ab" or "bis" wording applies.
            period.durationHours == 1 || startTimeFrame == endTimeFrame -> startTimeFrame
            period.endIndex == fullListSize - 1 -> "ab $startTimeFrame"
            startTimeFrame == "abends" && endTimeFrame == "nachts" -> "ab $startTimeFrame"
            else -> "$startTimeFrame bis $endTimeFrame"
        }
    }

    private fun getCurrentTimePeriod(period: PrecipitationPeriod, fullListSize: Int): String {
        return when {
            // Reaching the end of the list wins over "jetzt", so a two-hour run filling a
            // two-entry list reads "ab" plus the start hour.
            period.endIndex == fullListSize - 1 -> "ab ${period.startHour.toHourFormat()}"
            period.startIndex == 0 && period.durationHours <= 3 -> "jetzt"
            period.durationHours == 1 -> "gegen ${period.startHour.toHourFormat()}"
            else -> "zwischen ${period.startHour.toHourFormat().removeClock()} und ${period.endHour.toHourFormat()}"
        }
    }

    /**
     * startIndex and endIndex are inclusive positions in the hour list, while endHour is the
     * exclusive time after the run.
     */
    data class PrecipitationPeriod(
        val startHour: String,
        val endHour: String,
        val startIndex: Int,
        val endIndex: Int,
        val dominantPrecipitationType: String,
        val durationHours: Int
    )
}
