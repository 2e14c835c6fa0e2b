/*
 * Parses space-separated number-unit parts into a single duration.
 */
package dev.ixbelio.utils.time

import dev.ixbelio.utils.time.base.TimeUnit
import dev.ixbelio.utils.time.base.toMillis
import dev.ixbelio.utils.time.duration.IDurationEx
import dev.ixbelio.utils.time.duration.toDuration

/**
 * Reads durations in the form [IDurationEx.formatDuration] writes, e.g. "1h 30m 5s".
 */
open class TimeParseHelper {
    /**
     * Each part must be an integer followed by a unit suffix, otherwise it throws. The number
     * check keeps "5ms" from matching SECOND, because "5m" is not a number. For example, "1h 30m"
     * sums 3,600,000 + 1,800,000 = 5,400,000 ms, and blank text gives 0.
     */
    fun parse(text: String): IDurationEx = text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.sumOf { part ->
        val unit = TimeUnit.values().firstOrNull { part.endsWith(it.shortChar) && part.dropLast(it.shortChar.length).toLongOrNull() != null }
            ?: throw IllegalArgumentException("Invalid duration part '$part' in '$text'")
        toMillis(part.dropLast(unit.shortChar.length).toLong(), unit)
    }.toDuration()
}
