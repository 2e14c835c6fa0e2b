/*
 * Builds display values for temperatures: a rounded reading with a feels-like hint, plain minimum
 * and maximum, and five legend colours spread across a range. The hint compares the rounded felt
 * and actual temperatures relative to the actual one. Each colour comes from the nearest
 * MapLegendTemperatureTemp entry.
 */
package implementation

import implementation.mappedEnums.MapLegendTemperatureTemp

import interfaces.CurrentConditionTemperatures
import interfaces.TemperatureInterfaceMobile
import interfaces.TemperatureInterfaceWeb

import kotlin.math.abs
import kotlin.math.roundToInt

internal object TemperatureImpl : TemperatureInterfaceMobile, TemperatureInterfaceWeb {
    @Throws(Exception::class)
    override fun getCurrentConditionTemperatures(temperature: Double, apparentTemperature: Double): CurrentConditionTemperatures {
        val resultTemp = temperature.roundToInt()
        val resultFeelsLike = apparentTemperature.roundToInt()

        val roundedActualTemp = resultTemp.toString() + "°"
        val diffInt = resultFeelsLike - resultTemp
        val diffDouble = diffInt.toDouble()
        // The gap is relative to the rounded temperature: 10° felt as 7° is -0.3 and names 3°
        // colder, while 10° felt as 11° is 0.1 and only says warmer. At 0°, a nonzero gap gives
        // infinity and the degree wording, and no gap gives NaN and no hint.
        val diffPercent = diffDouble / resultTemp

        val temperatureHint = if (abs(diffPercent) >= 0.2) {
            when {
                diffInt < 0 -> "fühlt sich ${diffInt * -1}° kälter an"
                diffInt > 0 -> "fühlt sich ${diffInt}° wärmer an"
                else -> ""
            }
        } else if (abs(diffPercent) >= 0.1 && abs(diffPercent) < 0.2) {
            when {
                diffInt < 0 -> "fühlt sich kälter an"
                diffInt > 0 -> "fühlt sich wärmer an"
                else -> ""
            }
        } else ""

        return CurrentConditionTemperatures(
            temperature = roundedActualTemp,
            tApparentDisplay = temperatureHint,
        )
    }

    /**
     * An empty array gives null.
     */
    override fun getTempMin(temperatures: Array<Double>): Double? = temperatures.minOrNull()
    @Throws(Exception::class)
    override fun getTempMin(temperatures: List<Double>): Double? = getTempMin(temperatures.toTypedArray())

    override fun getTempMax(temperatures: Array<Double>): Double? = temperatures.maxOrNull()
    @Throws(Exception::class)
    override fun getTempMax(temperatures: List<Double>): Double? = getTempMax(temperatures.toTypedArray())

    @Throws(Exception::class)
    override fun getTemperatureColorsAsList(min: Double, max: Double): List<String> =
        getTemperatureColorsAsArray(min, max).toList()

    override fun getTemperatureColorsAsArray(min: Double, max: Double): Array<String> {
        val diff = max - min

        // Samples the range at both ends and the quarter points; min 0 and max 20 give 0, 5, 10,
        // 15 and 20.
        return arrayOf(
            color(min),
            color(min + 0.25 * diff),
            color(min + 0.5 * diff),
            color(min + 0.75 * diff),
            color(max),
        )
    }

    private fun color(temp: Double): String {
        // Picks the entry with the smallest absolute gap, and on a tie the earlier entry stays
        // because the comparison is strict. White is returned only when no entry lies within 1000
        // of the value.
        var minDiff = 1000.0
        var color = "#FFFFFF"
        MapLegendTemperatureTemp.entries.forEachIndexed { _, entry ->
            if (minDiff > abs(temp - entry.rawValue)) {
                minDiff = abs(temp - entry.rawValue)
                color = entry.color
            }
        }
        return color
    }

}
