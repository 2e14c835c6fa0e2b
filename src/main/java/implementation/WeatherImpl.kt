/*
 * Builds the German weather texts and symbol codes that the mobile and web clients show: the two
 * current-conditions lines, the running text for today, the text for a whole day, per-segment
 * summaries and one aggregated symbol. Each public method checks its input, asks
 * PrecipitationImpl, WindImpl, SunHoursImpl and TemperatureImpl for partial phrases, and then
 * joins these phrases with fixed German connectors. The object has no properties, so calls share
 * no state and can come in any order. getRainInfoText serves both the one-hour and the day-segment
 * paths, and getTemperatureDifferenceSentence serves both the today and whole-day texts. The List
 * overloads turn their input into arrays and hand it to the Array versions.
 */
package implementation

import exceptions.SharedWetterWrongInputException

import implementation.mappedEnums.IndexMapping
import implementation.mappedEnums.PrecipitationAmount
import implementation.mappedEnums.PrecipitationChance
import implementation.mappedEnums.SymbolMapping
import implementation.mappedEnums.TemperatureThresholdSummer
import implementation.mappedEnums.TemperatureThresholdWinter
import implementation.mappedEnums.WarningSeverities
import implementation.mappedEnums.Warnings
import implementation.utils.DateTimeLocal
import implementation.utils.DaySegment
import implementation.utils.TimeLocal
import implementation.utils.hourToDaySegmentWebUI
import implementation.utils.minutesUntilNext
import implementation.utils.replaceLast

import interfaces.LocationWeather
import interfaces.Warning
import interfaces.WeatherForDaySegment
import interfaces.WeatherInfoForOneHour
import interfaces.WeatherInterfaceMobile
import interfaces.WeatherInterfaceWeb

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A single stateless object serves both the mobile and the web interface, so both clients get the
 * same wording.
 */
@Suppress("TooManyFunctions")
object WeatherImpl : WeatherInterfaceMobile, WeatherInterfaceWeb {
    /**
     * A symbol code that SymbolMapping does not know maps to SymbolMapping.Error instead of null,
     * so callers always get a mapping.
     */
    override fun getWeatherSymbol(symbol: String): SymbolMapping =
        SymbolMapping.Companion.forValue(symbol) ?: SymbolMapping.Error

    /**
     * The background name comes from the sun elevation in 10° steps. The bounds are checked from
     * low to high and the first match wins, so -15 gives "bg_20", 5 gives "bg_60", and exactly 20
     * gives "bg_100".
     */
    override fun getLocationWeather(sunElevation: Double, weatherSymbol: String): LocationWeather {
        // Calculate background image from the sun elevation.
        val background = when {
            sunElevation < -20 -> "bg_0"
            sunElevation < -10 -> "bg_20"
            sunElevation < 0 -> "bg_40"
            sunElevation < 10 -> "bg_60"
            sunElevation < 20 -> "bg_80"
            else -> "bg_100"
        }
        // An unknown symbol leaves layers and condition as empty strings instead of failing, while
        // the background is still set.
        val symbolMapping = SymbolMapping.Companion.forValue(weatherSymbol)
        val layersCondensed = symbolMapping?.layersCondensed ?: ""
        val condition = symbolMapping?.condition ?: ""
        return LocationWeather(layersCondensed, background, condition)
    }

    //We combine warnings, rain info and apparent temperature for the two current conditions tiles.
    override fun getWeatherInfoForOneHour(
        temp: Double,
        tApparent: Double,
        symbol: String,
        precipitation: Double,
        precipitationChance: Double,
        warnings: Array<Warning>
    ): WeatherInfoForOneHour {
        // An empty apparent-temperature display becomes null here, so filterNotNull below removes
        // it instead of leaving a blank line.
        val weather = TemperatureImpl.getCurrentConditionTemperatures(temp, tApparent)
        val weatherApparent = weather.tApparentDisplay.takeIf { it.isNotEmpty() }

        // This is null when the symbol is unknown or not rainy. Several branches below depend on
        // that null.
        val rainInfo = getRainInfoText(
            symbol = symbol,
            precipitation = precipitation,
            precipitationChance = precipitationChance
        )

        // A warning whose type matches no Warnings entry's short code is dropped. A known type
        // with an unknown index falls back to the first mapping of its category.
        val warningsMapped: List<Pair<Warnings, IndexMapping>> = warnings.mapNotNull { warning ->
            val category = Warnings.entries.find { it.short == warning.type }
            category?.let {
                val specificWarning =
                    category.indexMappings.find { indexMapping -> indexMapping.index == warning.index }
                        ?: category.indexMappings.first()
                category to specificWarning
            }
        }
        // Mappings with severity 0 are not shown at all.
        val categoriesWithSeverities = warningsMapped.filter { it.second.severity > 0 }
        // The most severe warning comes first. When severities tie, the lower priority value comes
        // first, so getOrNull(0) and getOrNull(1) below are the two warnings that matter most.
        val prioritizedWarnings = categoriesWithSeverities.sortedWith(
            compareByDescending<Pair<Warnings, IndexMapping>> { it.second.severity }.thenBy {
                it.first.priority
            }
        )

        // The "**{severity}**" placeholder is filled with the Warnung label. The category's
        // isRainy flag travels along so the choice of lines can tell whether a warning already
        // covers rain.
        val formattedWarnings = prioritizedWarnings.map { (category, indexMapping) ->
            indexMapping.short.replace("**{severity}**", WarningSeverities.Warnung.label) to category.isRainy
        }

        // Picks at most two lines. With no warnings, the lines are the apparent temperature and
        // then the rain text. With no rain text, they are the top two warnings, and the apparent
        // temperature moves up when only one warning exists. With both, the first line is the top
        // warning. If either of the top two warnings is rainy, the rain text would repeat it, so
        // the second line becomes the second warning, or the apparent temperature when there is
        // only one warning. For example, one rainy warning plus rain text gives [warning, apparent
        // temperature].
        val current = when {
            formattedWarnings.isEmpty() -> listOf(
                weatherApparent, rainInfo
            )
            rainInfo == null -> {
                listOf(
                    formattedWarnings.getOrNull(0)?.first,
                    formattedWarnings.getOrNull(1)?.first,
                    weatherApparent
                )
            }
            else -> {
                val warning1Rainy = formattedWarnings.getOrNull(0)?.second ?: false
                val warning2Rainy = formattedWarnings.getOrNull(1)?.second ?: false

                listOf(
                    formattedWarnings.getOrNull(0)?.first,
                    when {
                        warning1Rainy || warning2Rainy -> {
                            if (formattedWarnings.size == 1) weatherApparent else formattedWarnings.getOrNull(1)?.first
                        }
                        else -> rainInfo
                    }
                )
            }
        }.filterNotNull()

        // Missing lines become empty strings, so the result always has both fields set.
        return WeatherInfoForOneHour(
            firstLine = current.getOrNull(0) ?: "",
            secondLine = current.getOrNull(1) ?: ""
        )
    }

    override fun getWeatherInfoForToday(
        hours: Array<String>,
        symbols: Array<String>,
        windIntensities: Array<Double>,
        windDirection: Double,
        gustIntensities: Array<Double>,
        sunMinutes: Array<Double>,
        sunRise: String,
        sunSet: String,
        maxTemperatureToday: Double,
        maxTemperatureYesterday: Double?,
        dateTimeString: String
    ): String {
        // The checks below make every per-hour array match hours index by index. The later code
        // reads them side by side and relies on at least one hour existing.
        if (hours.isEmpty()) {
            throw SharedWetterWrongInputException("Hours for getWeatherInfoForToday should not be empty.")
        }
        if (symbols.size != hours.size) {
            throw SharedWetterWrongInputException(
                "Symbols.size (${symbols.size}) for getWeatherInfoForToday does not match hours.size (${hours.size})."
            )
        }

        if (windIntensities.size != hours.size) {
            throw SharedWetterWrongInputException(
                "WindIntensities.size (${windIntensities.size}) for getWeatherInfoForToday does not match hours.size (${hours.size})."
            )
        }

        if (gustIntensities.size != hours.size) {
            throw SharedWetterWrongInputException(
                "GustIntensities.size (${gustIntensities.size}) for getWeatherInfoForToday does not match hours.size (${hours.size})."
            )
        }

        if (sunMinutes.size != hours.size) {
            throw SharedWetterWrongInputException(
                "SunMinutes.size (${sunMinutes.size}) for getWeatherInfoForToday does not match hours.size (${hours.size})."
            )
        }


        // The precipitation and wind phrases are joined with no separator, so each phrase must
        // bring its own punctuation.
        val partialResultA: String = PrecipitationImpl.getPrecipitationInfoForToday(
            hours,
            symbols,
        )
        val partialResultB: String = WindImpl.getWindInfoForToday(
            windIntensities,
            windDirection,
            gustIntensities,
            hours,
        )

        val partialResultAB = partialResultA + partialResultB // combine partial results A and B
        var partialResultC: String
        // The given date-time is the reference point for all sunrise and sunset checks below.
        val dateTimeBerlin: DateTimeLocal = DateTimeLocal.from(
            dateTimeString
        )
        // Sunset is parsed once because both the minutes-until count and the clock comparison
        // below use it.
        val sunSetBerlin: TimeLocal = TimeLocal.from(
            sunSet
        ) //call from with SUNSET
        val minutesUntilSunrise: Int = minutesUntilNext(
            dateTimeBerlin,
            TimeLocal.from(
                sunRise
            )
        )
        val minutesUntilSunset: Int = minutesUntilNext(dateTimeBerlin, sunSetBerlin)

        // Counts as the end of the day when sunset is less than 60 minutes away, or when the
        // current clock time is at or past the sunset time. For example, with sunset at 20:30 and
        // 20:45 now, the hours are equal and 45 ≥ 30. In that case no sun-hours phrase is added,
        // and the last ", " becomes " und " to close the list.
        if (minutesUntilSunset < 60 || ((dateTimeBerlin.hour > sunSetBerlin.hour) || ((dateTimeBerlin.hour == sunSetBerlin.hour) && (dateTimeBerlin.minute >= sunSetBerlin.minute)))
        ) { // If the day is almost over.
            partialResultC = partialResultAB.replaceLast(", ", " und ")
        } else {
            // Earlier in the day the sun-hours phrase is added after the precipitation and wind
            // phrases.
            partialResultC = partialResultAB + SunHoursImpl.getSunHoursInfoForToday(sunMinutes, dateTimeString) // partial result C for today
        }

        var result: String = ""
        // Makes sure the main sentence ends with a period before the extra sentences are added
        // after it.
        if (partialResultC.last() != '.') {
            partialResultC += '.'
        }
        result += partialResultC

        // Test if previous day's data is available
        if (maxTemperatureYesterday != null) {
            // The comparison with yesterday appears only when yesterday's maximum is known and the
            // local hour is before 14.
            if (dateTimeBerlin.hour < 14) { // There is an addendum before 14 o'clock
                result += getTemperatureDifferenceSentence(" Heute wird’s ", " als gestern.", maxTemperatureToday, maxTemperatureYesterday) // addendum A
            }
        }

        // A sunrise note appears only 1 to 59 minutes ahead, in the singular for exactly one
        // minute. Any other value adds nothing.
        val pSunrise = if (minutesUntilSunrise == 1) {
            " Sonnenaufgang in einer Minute."
        } else if (minutesUntilSunrise in 2..< 60) {
            " Sonnenaufgang in $minutesUntilSunrise Minuten."
        } else {
            ""
        }

        result += pSunrise
        // Sunset uses the same rule: 1 minute gives the singular, 2 to 59 give the count, and
        // anything else adds nothing.
        val partialResultD: String = if (minutesUntilSunset == 1) {
            " Sonnenuntergang in einer Minute."
        } else if (minutesUntilSunset in 2..< 60) {
            " Sonnenuntergang in $minutesUntilSunset Minuten."
        } else {
            ""
        }

        result += partialResultD // partial result D
        // test if its night
        var isDay = false
        // An hour counts as daytime when its mapping says isDay or when the symbol is unknown. The
        // first such hour ends the scan, so the starry-sky check runs only if every hour is a
        // known night symbol.
        for (s in symbols) { // Determine whether all hours are at night.
            val symbolDay: Boolean? = SymbolMapping.Companion.forValue(s)?.isDay
            if (symbolDay == null || symbolDay) {
                isDay = true
                break
            }
        }
        if (!isDay) {
            val symbolsNightMoon: MutableList<String> =
                ArrayList() // Variable to store the NightMoon symbols.
            for (s in symbols) {
                // Symbols are matched by their api3 code against NightMoon, so any code that maps
                // to the same api3 also counts.
                if (SymbolMapping.Companion.forValue(s)?.api3 == SymbolMapping.NightMoon.api3) {
                    symbolsNightMoon.add(s)
                }
            }
            if (symbolsNightMoon.size.toDouble() / symbols.size >= 0.8) {
                result += " Der Himmel ist sternenklar."
            } // addendum B, at least 80% of the symbols are NightMoon.
        }
        return result
    }


    /**
     * Returns a weather forecast for the whole day.
     *
     * @param precipitationAmount a [Double] with the precipitation amount for the day
     * @param symbol a [String] with the weather symbol
     * @param windSpeed a [Double] with the wind speed for the day
     * @param sunHours a [Double] with the sun hours for the day
     * @param maxTemperatureToday a [Double] with the highest temperature for the day
     * @param maxTemperatureYesterday a [Double] with the highest temperature for the previous day
     * @return a [String] with the weather forecast for the whole day
     */
    override fun getWeatherInfoForWholeDay(
        precipitationAmount: Double,
        symbol: String,
        windSpeed: Double,
        sunHours: Double,
        maxTemperatureToday: Double,
        maxTemperatureYesterday: Double,
        dateTimeString: String
    ): String {
        // A null result means no precipitation worth mentioning. For wind, an empty string plays
        // that role, and the checks below use these two conventions.
        val precipitationInfo: String? =
            PrecipitationImpl.getPrecipitationInfoNotForToday(precipitationAmount, symbol)
        // Determine info on wind, translated to German.
        val windInfo: String = WindImpl.getWindInfoNotForToday(windSpeed, false)
        // Determine info on sunHours.
        val partialResult: String =
            SunHoursImpl.getSunHoursInfoNotForToday(sunHours, dateTimeString)
        // The season decides both the threshold table for the temperature word and the stricter
        // cold limit used by isCold.
        val isSummer: Boolean = DateTimeLocal.from(dateTimeString).isSummer
        // This is empty when the maximum falls in no threshold range, and that picks the layout
        // without a temperature word below.
        val temperature = getTemperatureString(maxTemperatureToday, isSummer)
        // Begin construction of the Weather by day messaging sentences.
        var messageSentencePartA = ""
        val neitherWindNorPrecipitations = precipitationInfo == null && windInfo == ""
        val bothWindAndPrecipitations = windInfo != "" && precipitationInfo != null

        // Connector that follows the temperature word. With both wind and precipitation it is ",
        // <wind> und es <precipitation>". With only wind it is "und <wind>", with only
        // precipitation "und es <precipitation>", and with neither it is empty.
        messageSentencePartA = if (neitherWindNorPrecipitations) {
            ""
        } else if (bothWindAndPrecipitations) {
            ", $windInfo und es $precipitationInfo"
        } else if (windInfo != "") {
            "und $windInfo"
        } else {
            "und es $precipitationInfo"
        }


        // When there is a temperature word, one of three layouts is used: a plain temperature
        // sentence when there is neither wind nor precipitation, a "Brr." sentence for cold days,
        // and the normal sentence. Null parts are dropped when the parts are joined.
        val sentenceParts: List<String?> = if (temperature != "") {
            val preText = getPreText(maxTemperatureToday, isSummer)
            if (neitherWindNorPrecipitations) {
                listOf(
                    preText.takeIf { it.isNotEmpty() },
                    "Es wird mit",
                    "${maxTemperatureToday.roundToInt()}°C",
                    temperature,
                    ".",
                    getTemperatureDifferenceSentence(
                        "Damit wird es ",
                        " als am Vortag.",
                        maxTemperatureToday,
                        maxTemperatureYesterday
                    ).takeIf { it.isNotEmpty() },
                    partialResult.takeIf { it.isNotEmpty() }
                )
            } else {
                // The cold layout writes "Brr." itself, so preText is not used here, which avoids
                // a repeated "Brr.".
                if (isCold(maxTemperatureToday, isSummer)) { // cold
                    listOf(
                        "Brr. Es wird",
                        temperature,
                        messageSentencePartA.takeIf { it.isNotEmpty() },
                        ". Es wird nicht wärmer als",
                        "${maxTemperatureToday.roundToInt()}°C",
                        getTemperatureDifferenceSentence(
                            ", also ",
                            " als am Vortag",
                            maxTemperatureToday,
                            maxTemperatureYesterday
                        ).takeIf { it.isNotEmpty() },
                        ".",
                        partialResult.takeIf { it.isNotEmpty() }
                    )
                } else {
                    listOf( // normal temperatures
                        preText.takeIf { it.isNotEmpty() },
                        "Es wird",
                        temperature,
                        messageSentencePartA.takeIf { it.isNotEmpty() },
                        ". Es werden",
                        "${maxTemperatureToday.roundToInt()}°C",
                        getTemperatureDifferenceSentence(
                            ", also ",
                            " als am Vortag",
                            maxTemperatureToday,
                            maxTemperatureYesterday
                        ).takeIf { it.isNotEmpty() },
                        ".",
                        partialResult.takeIf { it.isNotEmpty() }
                    )
                }
            }
        } else {
            // Layout for when no temperature word applies. The sentence starts with the wind or
            // precipitation phrase, and the maximum follows as "bis zu" plus the degrees.
            val willString = if (precipitationInfo == "" || windInfo != "") {
                "wird"
            } else {
                ""
            }
            val maxTemperatureHourBoundsString = "bis zu"
            val andString = if (bothWindAndPrecipitations) {
                "und"
            } else {
                ""
            }
            // This call only tests whether a difference sentence will appear. If it will, the
            // clause starts a new sentence with ". Mit"; if not, it goes on with ", mit".
            val moodString = if (getTemperatureDifferenceSentence("", "", maxTemperatureToday, maxTemperatureYesterday).isNotEmpty()) {
                ". Mit"
            } else {
                ", mit"
            }
            if (neitherWindNorPrecipitations) {
                listOf(
                    "Es wird",
                    maxTemperatureHourBoundsString,
                    "${maxTemperatureToday.roundToInt()}°C",
                    getTemperatureDifferenceSentence(
                        ", was ",
                        " als am Vortag ist",
                        maxTemperatureToday, maxTemperatureYesterday
                    ).takeIf { it.isNotEmpty() },
                    ".",
                    partialResult.takeIf { it.isNotEmpty() }
                )
            } else {
                listOf(
                    "Es",
                    willString,
                    windInfo.takeIf { it.isNotEmpty() },
                    andString.takeIf { it.isNotEmpty() },
                    precipitationInfo,
                    moodString,
                    maxTemperatureHourBoundsString,
                    "${maxTemperatureToday.roundToInt()}°C",
                    getTemperatureDifferenceSentence(
                        "wird es ",
                        " als am Vortag",
                        maxTemperatureToday,
                        maxTemperatureYesterday
                    ).takeIf { it.isNotEmpty() },
                    ".",
                    partialResult.takeIf { it.isNotEmpty() }
                )
            }
        }
        // Parts are joined with spaces. The replacements then collapse double spaces and remove
        // the space that joining puts before "." and ",". For example, "Es wird" + "°C" + "."
        // gives "Es wird …°C." instead of "…°C .".
        return sentenceParts.filterNotNull().joinToString(" ")
            .replace("  ", " ")
            .replace(" .", ".")
            .replace(" ,", ",")
    }

    /**
     * Groups the hours into day segments and returns one summary per segment: an aggregated
     * symbol, the highest temperature, and rain text based on the summed amount and the highest
     * chance.
     */
    override fun getWeatherInfoForDaySegments(
        hours: Array<String>,
        symbols: Array<String>,
        temperatures: Array<Double>,
        precipitationAmounts: Array<Double>,
        precipitationChances: Array<Double>,
    ): Array<WeatherForDaySegment> {
        if (hours.isEmpty()) {
            throw SharedWetterWrongInputException("Hours for getWeatherInfoForToday should not be empty.")
        }
        if (symbols.size != hours.size) {
            throw SharedWetterWrongInputException(
                "Symbols.size (${symbols.size}) for getWeatherInfoForToday does not match hours.size (${hours.size})."
            )
        }

        if (temperatures.size != hours.size) {
            throw SharedWetterWrongInputException(
                "Temperatures.size (${temperatures.size}) for getWeatherInfoForToday does not match hours.size (${hours.size})."
            )
        }

        if (precipitationAmounts.size != hours.size) {
            throw SharedWetterWrongInputException(
                "PrecipitationAmount.size (${precipitationAmounts.size}) for getWeatherInfoForToday does not match hours.size (${hours.size})."
            )
        }

        if (precipitationChances.size != hours.size) {
            throw SharedWetterWrongInputException(
                "PrecipitationChance.size (${precipitationChances.size}) for getWeatherInfoForToday does not match hours.size (${hours.size})."
            )
        }

        // Each entry pairs the hour's day segment with the hour's index, so the parallel arrays
        // can be read again later per segment.
        val input: MutableList<Pair<DaySegment, Int>> = mutableListOf() // [[daySegment, hourIndex], [daySegment, hourIndex], ...]

        hours.forEachIndexed { index, string ->
            input += Pair(hourToDaySegmentWebUI(string), index)
        }

        val daySegments: MutableList<DaySegment> = mutableListOf()
        input.forEach {
            daySegments.add(it.first)
        }

        val output: MutableList<WeatherForDaySegment> = mutableListOf()

        // distinct keeps the order of first appearance, so segments come out in the order they
        // first occur in hours.
        daySegments
            .distinct()
            .forEach { daySegment ->
                val hoursOutOfSegment: MutableList<Pair<DaySegment, Int>> = mutableListOf()
                // Add all hours for the current segment to the list.
                input
                    .forEach {
                        // Segments are compared by reference (===), not with equals.
                        if (daySegment === it.first) {
                            hoursOutOfSegment += it
                        }
                    }
                val hoursOutOfSegmentIndex: MutableList<Int> = mutableListOf()
                hoursOutOfSegment
                    .forEach {
                        hoursOutOfSegmentIndex += it.second
                    }

                // The segment's symbol is the weighted aggregate of its hourly symbols, not the
                // symbol of any single hour.
                val symbolsOutOfSegment = hoursOutOfSegmentIndex.map { symbols[it] }
                val aggregatedSymbolMapping = getAggregateSymbolMapping(symbolsOutOfSegment)

                // Find the maximum temperature for our current segment.
                @Suppress("NoNameShadowing") val temperatureOutOfSegmentIndex = hoursOutOfSegmentIndex.map { temperatures[it] }
                // Every distinct segment came from at least one hour, so the list is never empty
                // and !! cannot fail here.
                val temperature: Double = temperatureOutOfSegmentIndex.maxOrNull()!!

                // Sum up the rain for the current segment.
                val precipitationAmountSum = hoursOutOfSegmentIndex.sumOf { precipitationAmounts[it] }
                // Find the maximum chance for precipitation in our current segment.
                val precipitationChancesOutOfSegmentIndex = hoursOutOfSegmentIndex.map { precipitationChances[it] }
                val precipitationChance = precipitationChancesOutOfSegmentIndex.maxOrNull()!!


                // The rain text depends on the aggregated symbol, so a segment reports rain only
                // if its aggregate symbol is rainy, even when some single hours were rainy.
                val precipitationInfo: String? = getRainInfoText(
                    symbol = aggregatedSymbolMapping,
                    precipitation = precipitationAmountSum,
                    precipitationChance = precipitationChance
                )


                // The temperature is rounded to a whole degree, and a missing rain text becomes an
                // empty string.
                output += WeatherForDaySegment(
                    daySegment.textCapitalized,
                    aggregatedSymbolMapping,
                    temperature.roundToInt(),
                    precipitationInfo ?: ""
                )
            }

        return output.toTypedArray()
    }

    /**
     * List overload that converts to arrays and hands the work to the Array version, so the same
     * size checks and wording apply.
     */
    override fun getWeatherInfoForToday(
        hours: List<String>,
        symbols: List<String>,
        windIntensities: List<Double>,
        windDirection: Double,
        gustIntensities: List<Double>,
        sunMinutes: List<Double>,
        sunRise: String,
        sunSet: String,
        maxTemperatureToday: Double,
        maxTemperatureYesterday: Double?,
        dateTimeString: String
    ): String {
        return getWeatherInfoForToday(
            hours.toTypedArray(),
            symbols.toTypedArray(),
            windIntensities.toTypedArray(),
            windDirection,
            gustIntensities.toTypedArray(),
            sunMinutes.toTypedArray(),
            sunRise,
            sunSet,
            maxTemperatureToday,
            maxTemperatureYesterday,
            dateTimeString
        )
    }

    /**
     * Picks one symbol for a group by weighted frequency. Codes are parsed as integers, so a
     * non-numeric code throws NumberFormatException. Code n is counted at position n-1, and each
     * count is multiplied by that code's weight, with unknown codes weighing 0. The largest
     * product wins, and because the test is <=, a tie goes to the higher code. For example, for
     * ["1","1","3"] the products are [2·w1, 0, w3], and 3 wins when w3 ≥ 2·w1. The result is the
     * winner's api3 code, or an empty string if the winner is unknown.
     */
    @Suppress("NoNameShadowing")
    override fun getAggregateSymbolMapping(symbols: Array<String>): String {
        if (symbols.isEmpty()) {
            throw SharedWetterWrongInputException("Symbols for getAggregateSymbolMapping should not be empty.")
        }
        val symbols: MutableList<Int> = symbols.map { it.toInt() }.toMutableList()

        // The array is sized by the highest code, so position max-1 exists for the largest symbol.
        val countIndexFrequencies: Array<Int> = Array(symbols.maxOrNull()!!) { 0 }

        for (index in symbols) {
            countIndexFrequencies[index - 1] += 1
        }
        val counts = Array(symbols.maxOrNull()!!) { 0.0 }
        for (k in countIndexFrequencies.indices) {
            counts[k] = 0.0
        }
        var symbolNumber = 0
        for (count in countIndexFrequencies) {
            symbolNumber += 1
            // symbolNumber is the 1-based code for the current position, and it is looked up again
            // to get its weight.
            counts[symbolNumber - 1] = SymbolMapping.forValue((symbolNumber).toString())?.weight?.times(count) ?: 0.0
        }
        // On ties the symbol with the higher index wins.
        var countMax = 0.0
        var indMax = 0
        for ((index, count) in counts.withIndex()) {
            // With <=, when all products are 0 the last position wins, which is the highest code
            // present.
            if (countMax <= count) {
                indMax = index
                countMax = count
            }
        }

        return SymbolMapping.forValue((indMax + 1).toString())?.api3 ?: ""
    }

    /**
     * List overload that converts to an array and hands the work to the Array version.
     */
    override fun getAggregateSymbolMapping(symbols: List<String>): String {
        return getAggregateSymbolMapping(symbols.toTypedArray())
    }

    @Suppress("KDocMissingDocumentation")
    private fun getTemperatureString(temperature: Double, isSummer: Boolean): String = if (isSummer) {
        TemperatureThresholdSummer.forValue(temperature)?.short ?: ""
    } else {
        TemperatureThresholdWinter.forValue(temperature)?.short ?: ""
    }

    /**
     * Returns a string with a sentence that describes the difference.
     *
     * @param partOne a [String] that goes in front of the temperature difference.
     * @param partTwo a [String] that goes behind the temperature difference.
     * @param maxTemperatureToday [Double] containing todays highest temperature.
     * @param maxTemperatureYesterday a [Double] with yesterdays highest temperature.
     * @return a [String] with the difference and the passed strings.
     */
    fun getTemperatureDifferenceSentence(
        partOne: String,
        partTwo: String,
        maxTemperatureToday: Double,
        maxTemperatureYesterday: Double
    ): String {
        // The unrounded delta decides whether a sentence appears at all, and the difference of the
        // rounded values is the number printed. For example, 20.4 and 19.2 give delta 1.2 and
        // print "1° wärmer", while 20.6 and 19.8 give delta 0.8 and return an empty string.
        val delta = maxTemperatureToday - maxTemperatureYesterday
        val deltaInt: Int = (maxTemperatureToday.roundToInt() - maxTemperatureYesterday.roundToInt())
        // The word for cooler days depends on today's rounded maximum: "kühler" at 20 or above,
        // otherwise "kälter".
        val coolerOrColder = if (maxTemperatureToday.roundToInt() >= 20) {
            "kühler"
        } else {
            "kälter"
        }
        // Deltas strictly between -1 and 1 give an empty string, and callers check for that to
        // leave the sentence out.
        return if (delta >= 1) {
            "$partOne$deltaInt° wärmer$partTwo"
        } else if (delta <= -1) {
            "$partOne${abs(deltaInt)}° $coolerOrColder$partTwo"
        } else {
            ""
        }
    }

    @Suppress("KDocMissingDocumentation")
    private fun isCold(temperature: Double, isSummer: Boolean): Boolean = temperature < 10 || isSummer && temperature < 15

    @Suppress("KDocMissingDocumentation")
    private fun isHot(temperature: Double): Boolean = temperature >= 30

    /**
     * Hot is checked before cold. A hot day gets the escaped character, a cold day gets "Brr.",
     * and otherwise the result is empty so callers can drop it.
     */
    private fun getPreText(
        temperature: Double,
        isSummer: Boolean
    ): String = when {
        isHot(temperature) -> "\uD83E\uDD75"
        isCold(temperature, isSummer) -> "Brr."
        else -> ""
    }

    /**
     * Returns null for an unknown or non-rainy symbol. Otherwise it builds "<intensity><type>
     * <verb> (<chance>%)".
     */
    private fun getRainInfoText(
        symbol: String,
        precipitation: Double,
        precipitationChance: Double,
    ): String? = SymbolMapping.forValue(symbol)?.let { symbolMapping ->
        if (symbolMapping.isRainy) {
            // Drizzle gets no intensity word at all, whatever the amount.
            val isDrizzle = symbolMapping.dominantPrecipitationType == "Nieselregen"
            val intensity = when {
                isDrizzle -> ""
                else -> when (PrecipitationAmount.forValue(precipitation)) {
                    PrecipitationAmount.Light -> "leichter "
                    PrecipitationAmount.Medium -> "mäßiger "
                    PrecipitationAmount.Heavy -> "starker "
                    PrecipitationAmount.Ultra -> "sehr starker "
                    else -> "kein "
                }
            }

            // The chance arrives as a percentage and is divided by 100 before lookup. Only High
            // gives "erwartet"; every other level gives "möglich". The printed percentage is the
            // rounded input, so 79.6 shows as 80%.
            val probabilityVerb = when (PrecipitationChance.forValue(precipitationChance / 100)) {
                PrecipitationChance.High -> "erwartet"
                else -> "möglich"
            }

            "$intensity${symbolMapping.dominantPrecipitationType} $probabilityVerb (${precipitationChance.roundToInt()}%)"
        } else
            null
    }
}
