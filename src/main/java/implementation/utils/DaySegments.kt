package implementation.utils

import exceptions.SharedWetterWrongInputException

/**
 * Reads the hour of a "HH:mm" string; "24:00" is allowed as the end of the day.
 */
private fun hourOf(time: String): Int =
    time.substringBefore(':').toIntOrNull()?.takeIf { it in 0..24 }
        ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse hour of $time")

/**
 * Fine segments for texts: nachts 0-4, morgens 5-8, vormittags 9-10, mittags 11-13,
 * nachmittags 14-17, abends 18-21, nachts 22-24.
 */
internal fun hourToDaySegment(time: String): DaySegment = when (hourOf(time)) {
    in 0..4 -> DaySegment.NIGHT_STAT_OF_DAY
    in 5..8 -> DaySegment.MORNING
    in 9..10 -> DaySegment.LATE_MORNING
    in 11..13 -> DaySegment.NOON
    in 14..17 -> DaySegment.AFTERNOON
    in 18..21 -> DaySegment.EVENING
    else -> DaySegment.NIGHT_END_OF_DAY
}

/**
 * The web UI shows four segments of six hours: morgens 6-11, mittags 12-17, abends 18-23,
 * nachts 0-5.
 */
internal fun hourToDaySegmentWebUI(time: String): DaySegment = when (hourOf(time)) {
    in 0..5 -> DaySegment.NIGHT_STAT_OF_DAY
    in 6..11 -> DaySegment.MORNING
    in 12..17 -> DaySegment.NOON
    in 18..23 -> DaySegment.EVENING
    else -> DaySegment.NIGHT_END_OF_DAY
}

/**
 * Minutes from dateTime until the next time the clock shows time (seconds ignored): later today,
 * else tomorrow; 0 when it is that minute now.
 */
internal fun minutesUntilNext(dateTime: DateTimeLocal, time: TimeLocal): Int =
    ((time.hour * 60 + time.minute) - (dateTime.hour * 60 + dateTime.minute)).mod(24 * 60)
