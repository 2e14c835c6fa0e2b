/*
 * Turns an alert's start and end local date-time strings into a German label for when it applies.
 * The strings are parsed first. A whole-day test then runs, followed by hour windows from morning
 * to evening and then an explicit clock range. Anything ending before 05 or starting at 21 or
 * later is "nachts". One stateless object serves both the mobile and web interfaces.
 */
package implementation

import implementation.utils.DateTimeLocal
import implementation.utils.clockFormat

import interfaces.AlertInterfaceMobile
import interfaces.AlertInterfaceWeb

@Suppress("unused")
object AlertImpl : AlertInterfaceMobile, AlertInterfaceWeb {

    @Throws(Exception::class)
    override fun getAlertDataByLocalTimeISO8601(from: String, to: String): String {
        return getAlertDataByTimestamp(
            startDateTimeLocal = DateTimeLocal.from(from),
            endDateTimeLocal = DateTimeLocal.from(to),
        )
    }

    private fun getAlertDataByTimestamp(startDateTimeLocal: DateTimeLocal, endDateTimeLocal: DateTimeLocal): String {
        // The whole-day test must run first; a long span such as 06:00 to 22:00 would otherwise
        // fall through to the clock range.
        if(isTheWholeDay(startDateTimeLocal, endDateTimeLocal)) {
            return "ganztägig"
        }
        // Only hour fields decide the label here, and days and minutes are ignored: day 1 20:00 to
        // day 2 06:00 is not whole-day and gives "morgens", because end hour 6 is below 9.
        if(endDateTimeLocal.hour >= 5 && startDateTimeLocal.hour < 21) {
            if(endDateTimeLocal.hour < 9) {
                return "morgens"
            }
            if(endDateTimeLocal.hour < 12) {
                return "vormittags"
            }
            if(startDateTimeLocal.hour >= 12 && endDateTimeLocal.hour < 14) {
                return "mittags"
            }
            // Windows are tried in order and the first match wins: 18:00 to 18:30 passes this test
            // (start 18 is at least 14, end 18 is at most 18) and never reaches "abends".
            if(startDateTimeLocal.hour >= 14 && endDateTimeLocal.hour <= 18) {
                return "nachmittags"
            }
            if(startDateTimeLocal.hour >= 18 && endDateTimeLocal.hour < 21) {
                return "abends"
            }
            val start = clockFormat(startDateTimeLocal)
            val end = clockFormat(endDateTimeLocal)

            // A 23:59 boundary is shown as "Mitternacht" instead of its formatted clock time.
            return (if(startDateTimeLocal.hour == 23 && startDateTimeLocal.minute == 59) "Mitternacht" else start) +
                    " bis " +
                    (if(endDateTimeLocal.hour == 23 && endDateTimeLocal.minute == 59) "Mitternacht" else end)
        }
        return "nachts"
    }

    private fun isTheWholeDay(startDateTimeLocal: DateTimeLocal, endDateTimeLocal: DateTimeLocal): Boolean {
        // Only the day fields are compared, with the length of the start month. A span over more
        // than one midnight, or one of 16 or more hours up to the next day, counts as whole day.
        if(endDateTimeLocal.day != startDateTimeLocal.day) {
            val lastDayOfMonth = when(startDateTimeLocal.month) {
                2 -> if(startDateTimeLocal.isLeapYear()) 29 else 28
                4, 6, 9, 11 -> 30
                else -> 31
            }
            // The month length catches a rollover, e.g. Feb 29 to day 1 in a leap year; Dec 31 to
            // day 1 matches through the default of 31.
            val isNextDay = endDateTimeLocal.day == startDateTimeLocal.day + 1 ||
                    (endDateTimeLocal.day == 1 && startDateTimeLocal.day == lastDayOfMonth)
            // Hours across midnight add 24: 20:00 to 12:00 the next day gives 12 + 24 - 20 = 16,
            // so it counts as whole day.
            if(!isNextDay || endDateTimeLocal.hour + 24 - startDateTimeLocal.hour >= 16) {
                return true
            }
            if(endDateTimeLocal.hour == startDateTimeLocal.hour) {
                return true
            }
            return false
        }
        // On the same day, 06:00 to 22:00 gives 16 and counts as whole day; 06:00 to 21:59 gives
        // 15.
        if(endDateTimeLocal.hour - startDateTimeLocal.hour >= 16) {
            return true
        }
        return false
    }


}
