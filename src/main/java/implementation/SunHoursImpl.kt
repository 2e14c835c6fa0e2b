/*
 * Turns hourly sunshine minutes, sunrise and sunset times and a day-length difference into German
 * display texts. getSunHours is the shared core that totals minutes into hours.
 * convertSunHoursToString and getSunHourDescription phrase such hour counts, with the season taken
 * from DateTimeLocal. getSunDiffText builds the widget result from padded rise and set times, a
 * solstice or minute-difference label and the whole hours of sun left from the current hour on.
 * List, JavaScript-parameter and string-date entry points convert their input and delegate to the
 * array and DateTimeLocal versions.
 */
package implementation

import exceptions.SharedWetterWrongInputException

import implementation.mappedEnums.SunIntensity
import implementation.utils.DateTimeLocal
import implementation.utils.addLeadingZeroIfNecessary

import interfaces.SunHoursInterfaceMobile
import interfaces.SunHoursInterfaceWeb
import interfaces.SunWidgetParam
import interfaces.SunWidgetParamJs
import interfaces.SunWidgetResult

import kotlin.math.roundToInt

/**
 * Business logic for sun hours
 */
public object SunHoursImpl : SunHoursInterfaceMobile, SunHoursInterfaceWeb {

    @Throws(Exception::class)
    override fun getSunHours(minutes: List<Double>): Double {
        // Delegates to the array version, which performs the empty check.
        return getSunHours(minutes.toTypedArray())
    }

    @Throws(SharedWetterWrongInputException::class)
    override fun getSunHours(minutes: Array<Double>): Double {
        // An empty array is rejected, so the hour maths never runs without data.
        if (minutes.isNullOrEmpty()) {
            throw SharedWetterWrongInputException("Minutes for getSunHours should not be empty.")
        }
        // Totals up to 60 minutes stay fractional, while larger totals are floored to whole hours:
        // 50 minutes gives about 0.83, and 90 minutes gives 1.0.
        return if (minutes.sum() <= 60) {
            minutes.sum() / 60
        } else {
            kotlin.math.floor((minutes.sum() / 60.0))
        }
    }

    @Throws(Exception::class)
    override fun getSunHoursInfoForToday(minutes: List<Double>, dateTimeString: String): String {
        return getSunHoursInfoForToday(minutes.toTypedArray(), dateTimeString)
    }

    @Throws(SharedWetterWrongInputException::class)
    override fun getSunHoursInfoForToday(minutes: Array<Double>, dateTimeString: String): String {
        return convertSunHoursToString(getSunHours(minutes), DateTimeLocal.from(dateTimeString), false)
    }

    @Throws(Exception::class)
    override fun getSunHoursInfoNotForToday(sunHours: Double, dateTimeString: String): String {
        return getSunHourDescription(sunHours, DateTimeLocal.from(dateTimeString).isSummer)
    }


    internal fun convertSunHoursToString(sunHours: Double, localDateTimeLocal: DateTimeLocal, isNewSentence: Boolean): String {
        // Only an exact half keeps its decimal, written with a comma, so 1.5 becomes "1,5".
        // Anything else is rounded to a whole number, so 2.4 gives "2".
        val numofHours = if (sunHours % 1 == 0.5) {
            sunHours.toString().replace(".", ",")
        } else {
            sunHours.roundToInt().toString()
        }

        // isNewSentence only adds "ist " inside the cloudy wording.
        val beforeNumOfHours = if (isNewSentence) {
            "ist "
        } else ""

        // Anything rounding to 0, and exactly half an hour, reads as cloudy. One or one and a half
        // hours read as cloudy in summer and as remaining sunshine otherwise.
        return when (numofHours) {
            "0", "0,5" -> {
                " und ${beforeNumOfHours}tagsüber bewölkt"
            }

            "1" -> {
                if (localDateTimeLocal.isSummer) {
                    " und ${beforeNumOfHours}tagsüber bewölkt"
                } else {
                    " und tagsüber noch $numofHours Stunde Sonne"
                }
            }

            "1,5" -> {
                if (localDateTimeLocal.isSummer) {
                    " und ${beforeNumOfHours}tagsüber bewölkt"
                } else {
                    " und tagsüber noch $numofHours Stunden Sonne"
                }
            }

            else -> {
                " und tagsüber noch $numofHours Stunden Sonne"
            }
        }
    }

    /**
     * Provides formatted text with sun hours and time comparison to previous day
     *
     * @param sunWidgetParam: SunWidgetParamJs
     * @param currentDateTimeString: String
     */
    @Throws(SharedWetterWrongInputException::class)
    override fun getSunDiffText(sunWidgetParam: SunWidgetParamJs, currentDateTimeString: String): SunWidgetResult {
        return getSunDiffText(sunWidgetParam, DateTimeLocal.from(currentDateTimeString))
    }

    /**
     * Provides formatted text with sun hours and time comparison to previous day
     *
     * @param sunWidgetParam: SunWidgetParam
     * @param currentDateTimeString: String
     */
    @Throws(Exception::class)
    override fun getSunDiffText(sunWidgetParam: SunWidgetParam, currentDateTimeString: String): SunWidgetResult {
        // The time string is parsed before the hourly list is copied into an array for the shared
        // overload.
        val currentDateTimeLocal = DateTimeLocal.from(currentDateTimeString)
        return getSunDiffText(
            SunWidgetParamJs(
                sunrise = sunWidgetParam.sunrise,
                sunset = sunWidgetParam.sunset,
                dayDiff = sunWidgetParam.dayDiff,
                hourly = sunWidgetParam.hourly.toTypedArray()
            ), currentDateTimeLocal
        )
    }

    @Throws(SharedWetterWrongInputException::class)
    internal fun getSunDiffText(sunWidgetParam: SunWidgetParamJs, now: DateTimeLocal): SunWidgetResult {
        // Sunrise and sunset are each parsed twice, once for the hour and once for the minute, and
        // a missing time leaves both parts null.
        val sunriseMinute = sunWidgetParam.sunrise?.let { DateTimeLocal.from(it).minute }
        val sunriseHour = sunWidgetParam.sunrise?.let { DateTimeLocal.from(it).hour }
        val sunsetMinute = sunWidgetParam.sunset?.let { DateTimeLocal.from(it).minute }
        val sunsetHour = sunWidgetParam.sunset?.let { DateTimeLocal.from(it).hour }

        val sunriseMinuteStr = addLeadingZeroIfNecessary(sunriseMinute)
        val sunriseHourStr = addLeadingZeroIfNecessary(sunriseHour)
        val sunsetMinuteStr = addLeadingZeroIfNecessary(sunsetMinute)
        val sunsetHourStr = addLeadingZeroIfNecessary(sunsetHour)

        val dayDiffText = getDayDiffText(now, sunWidgetParam.dayDiff)

        // Keeps hourly entries whose hour of day is the current hour or later, comparing only the
        // hour. It then floors the summed minutes to whole hours, so 150 minutes gives "2 Std.
        // verbleibend".
        val currentHourlyInfo=sunWidgetParam.hourly.filter { DateTimeLocal.from(it.dateTime).hour >= now.hour }
        val sunRemainingMinutes = currentHourlyInfo.sumOf { it.sunMinutes }
        val sunRemainingHours=kotlin.math.floor((sunRemainingMinutes / 60)).roundToInt().toString()

        return SunWidgetResult(
            "$sunriseHourStr:$sunriseMinuteStr",
            "$sunsetHourStr:$sunsetMinuteStr",
            dayDiffText,
            "$sunRemainingHours Std. verbleibend"
        )
    }

    private fun getSunHourDescription(sunHours: Double, isSummer: Boolean): String {
        // Uses the same half-or-rounded formatting as convertSunHoursToString before choosing the
        // wording: 0.5 becomes "halbe Stunde", 1 "eine Stunde" and 3.2 "3 Stunden".
        val numofHours = if (sunHours % 1 == 0.5) {
            sunHours.toString().replace(".", ",")
        } else {
            sunHours.roundToInt().toString()
        }

        val numOfHours = when (numofHours) {
            "0,5" -> "halbe Stunde"
            "1" -> "eine Stunde"
            else -> "$numofHours Stunden"
        }

        // In summer, fewer than two hours always map to this fixed intensity; otherwise
        // SunIntensity.forValue decides from the hour count.
        val sunIntensity = if (isSummer && sunHours < 2) {
            SunIntensity.DieSonnelaesstsichheuteleidernichtblicken
        } else {
            SunIntensity.forValue(sunHours)
        }

        // A missing intensity yields an empty text. The hour phrase fills the %s placeholder, and
        // " heute" is removed.
        return (sunIntensity?.description ?: "").replace("%s", numOfHours).replace(" heute", "")
    }

    private fun getDayDiffText(currentDateTime: DateTimeLocal, dayDiffMinutes: Int): String {
        // Solstice dates win over the difference: 20 June when isLeapYear() holds, 22 December
        // when isLeapYear(1) holds, and 21 June and 21 December in any year. So in such years both
        // 20 and 21 June are labelled.
        return when {
            currentDateTime.isLeapYear() && currentDateTime.month == 6 && currentDateTime.day == 20 -> "Sommersonnenwende"
            currentDateTime.isLeapYear(1) && currentDateTime.month == 12 && currentDateTime.day == 22 -> "Wintersonnenwende"
            currentDateTime.month == 6 && currentDateTime.day == 21 -> "Sommersonnenwende"
            currentDateTime.month == 12 && currentDateTime.day == 21 -> "Wintersonnenwende"
            // Positive differences get an explicit plus sign, while zero and negative values print
            // their own sign, such as "0 min" or "-3 min zu gestern".
            dayDiffMinutes > 0 -> "+$dayDiffMinutes min zu gestern"
            dayDiffMinutes <= 0 -> "${dayDiffMinutes} min zu gestern"
            else -> ""
        }
    }


}
