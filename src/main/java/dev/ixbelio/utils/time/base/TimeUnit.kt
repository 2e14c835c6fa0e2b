package dev.ixbelio.utils.time.base

/**
 * Units of time with their length in milliseconds; month and year are fixed at 30 and 365 days.
 */
enum class TimeUnit(val factorMillis: Long, val shortChar: String) {
    MILLI(1L, "ms"),
    SECOND(1_000L, "s"),
    MINUTE(60_000L, "m"),
    HOUR(3_600_000L, "h"),
    DAY(86_400_000L, "d"),
    WEEK(7 * 86_400_000L, "w"),
    MONTH(30 * 86_400_000L, "M"),
    YEAR(365 * 86_400_000L, "y"),
}

/**
 * Converts [value] given in [timeUnit] to milliseconds.
 */
fun toMillis(value: Long, timeUnit: TimeUnit): Long = value * timeUnit.factorMillis
