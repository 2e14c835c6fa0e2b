/*
 * Turns forecast wind values into German text fragments and maps degrees to a WindDirection.
 * getWindInfoNotForToday classifies a single speed. getWindInfoForToday takes parallel hourly
 * arrays and finds the base-wind peak and the gust peak. It then reports either a gust class with
 * direction or only a base wind class, placed in time by hour index. Its non-empty results start
 * with ", ".
 */
package implementation

import exceptions.SharedWetterWrongInputException

import implementation.mappedEnums.WindDirection
import implementation.mappedEnums.WindGustIntensity
import implementation.mappedEnums.WindIntensity
import implementation.utils.hourToDaySegment
import implementation.utils.toHourFormat

import interfaces.WindInterfaceMobile
import interfaces.WindInterfaceWeb

internal object WindImpl : WindInterfaceMobile, WindInterfaceWeb {
    /**
     * Uses the long description when a new sentence starts and the short form otherwise; a speed
     * that fits no WindIntensity class gives an empty string.
     */
    internal fun getWindInfoNotForToday(
        speed: Double,
        isNewSentence: Boolean,
    ): String {
        val windIntensity = WindIntensity.forValue(speed)

        return when {
            isNewSentence -> windIntensity?.description
            else -> windIntensity?.short
        } ?: ""
    }

    @Throws(SharedWetterWrongInputException::class)
    internal fun getWindInfoForToday(
        windIntensities: Array<Double>,
        direction: Double,
        gustIntensities: Array<Double>,
        hours: Array<String>,
    ): String {
        // All three arrays are read at the same hour position, so a size mismatch is rejected
        // before any lookup.
        if (windIntensities.size != hours.size) {
            throw SharedWetterWrongInputException("WindIntensities.size (${windIntensities.size}) for getWindInfoForToday does not match hours.size (${hours.size}).")
        }
        if (gustIntensities.size != hours.size) {
            throw SharedWetterWrongInputException("GustIntensities.size (${gustIntensities.size}) for getWindInfoForToday does not match hours.size (${hours.size}).")
        }

        // Returns nothing when no base value reaches StarkerWind and no gust reaches Stuermisch;
        // empty arrays also return here, so the max() calls below never see an empty array.
        if (windIntensities.all { it < WindIntensity.StarkerWind.min } && gustIntensities.all { it < WindGustIntensity.Stuermisch.min }) {
            return ""
        }

        // First hour whose intensity class matches the class of the maximum
        val maxGustIntensity = gustIntensities.max()
        // This takes the earliest hour in the peak's class, not the peak's own hour: if gusts at
        // hours 1 and 4 share a class and the peak is at 4, index 1 is paired with the hour-4
        // value.
        val maxGustIndex = gustIntensities.indexOfFirst {
            WindGustIntensity.forValue(value = it) == WindGustIntensity.forValue(value = maxGustIntensity)
        }
        val maxWindIntensity = windIntensities.max()
        val maxWindIndex = windIntensities.indexOfFirst {
            WindIntensity.forValue(value = it) == WindIntensity.forValue(value = maxWindIntensity)
        }

        val maxWinds: List<Pair<Int, Double>> = listOf(
            Pair(maxGustIndex, maxGustIntensity),
            Pair(maxWindIndex, maxWindIntensity)
        )

        // Step 2: Filter by intensity
        val filteredWinds = maxWinds.filter { (_, intensity) ->
            intensity >= WindGustIntensity.Stuermisch.min
        }

        // Step 3: Check if list is empty after filtering
        if (filteredWinds.isNotEmpty()) {
            // Step 4: Identify highest intensity (keeping the first if two have same intensity)
            var maxHour: Int
            var maxWind: Double
            // Both peaks were tested against the gust threshold, so the winning value is
            // classified with WindGustIntensity even when it is the base-wind peak.
            filteredWinds.maxBy { (_, intensity) -> intensity }.let { (hour, wind) ->
                maxHour = hour
                maxWind = wind
            }

            // An unmapped direction makes the whole result empty, not just the direction part.
            val windDirection = WindDirection.forValue(value = direction)?.text?.let { "aus $it" } ?: return ""
            // The index picks the phrasing: 0 gets no time, 1–2 get "ab" plus this hour, and later
            // indices use the lowercase day segment; e.g. maxHour 1 gives ", <gust text> aus
            // <direction> ab <hour>".
            val fromHour = hours[maxHour].toHourFormat()
            val intensity = WindGustIntensity.forValue(value = maxWind)?.text ?: ""

            // Step 5: Construct response based on index
            return "${
                when (maxHour) {
                    0 -> ", $intensity $windDirection"
                    in 1..2 -> ", $intensity $windDirection ab $fromHour"
                    else -> {
                        ", ${
                            hourToDaySegment(time = hours[maxHour]).textLowerCase
                        } $intensity $windDirection"
                    }
                }
            }"
        } else {
            // Step 6: If list is empty, use the highest base intensity value
            // Neither peak reaches the Stuermisch gust minimum, so only the base wind class is
            // reported.
            val windText = WindIntensity.forValue(value = maxWindIntensity)?.text ?: ""
            // This is built for every call but used only when maxWindIndex is 1 or 2, following
            // the same index rule as the gust branch.
            val fromHour = "ab ${hours[maxWindIndex].toHourFormat()}"

            return "${
                when (maxWindIndex) {
                    0 -> ", $windText"
                    in 1..2 -> ", $windText $fromHour"
                    else -> {
                        ", ${
                            hourToDaySegment(time = hours[maxWindIndex]).textLowerCase
                        } $windText"
                    }
                }
            }"
        }
    }

    /**
     * Never returns null: degrees with no matching WindDirection map to NordenNiedrig.
     */
    @Throws(Exception::class)
    override fun getWindDirection(degree: Double): WindDirection = WindDirection.forValue(degree) ?: WindDirection.NordenNiedrig
}
