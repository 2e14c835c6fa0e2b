/*
 * Exercises the time helpers: duration formatting and parsing, arithmetic on TimeEx and durations,
 * stepped progressions, and the JSON adapter for closed time ranges.
 */
package dev.ixbelio.utils.time

import dev.ixbelio.utils.time.base.minus
import dev.ixbelio.utils.time.base.plus
import dev.ixbelio.utils.time.duration.DurationEx
import dev.ixbelio.utils.time.duration.hours
import dev.ixbelio.utils.time.duration.milliseconds
import dev.ixbelio.utils.time.duration.minutes
import dev.ixbelio.utils.time.duration.seconds
import dev.ixbelio.utils.time.progression.step
import dev.ixbelio.utils.time.progression.until
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TimeTest {
    /**
     * Every TimeEx uses UTC, so the formatted time and the JSON zone id are fixed.
     */
    private val utc = TimeZone.getTimeZone("UTC")

    @Test
    fun durationFormatsAndParsesBack() {
        val duration = 1.hours + 30.minutes + 5.seconds
        assertEquals("1h 30m 5s", duration.toString())
        assertEquals(duration, DurationEx.parse("1h 30m 5s"))
        // sameLength pads "1h" with two leading spaces. maxEntities = 1 keeps only the largest
        // unit, dropping the 30m.
        assertEquals("  1h", 1.hours.formatDuration(sameLength = true))
        assertEquals("1h", (1.hours + 30.minutes).formatDuration(maxEntities = 1))
    }

    @Test
    fun arithmeticAndProgressions() {
        val start = TimeEx(1_000, utc)
        assertEquals(TimeEx(61_000, utc), start + 1.minutes)
        // A plain number subtracted from a duration counts as milliseconds: 1000 - 300 = 700, and
        // 1000 - 1000 leaves zero.
        assertEquals(700L, (1.seconds - 300).millis)
        assertFalse((1.seconds - 1000).notZero)
        // The expected lists show that a progression skips its start value. 0..10 step 3 gives 3,
        // 6 and 9; 1000 until 2000 step 500 gives only 1500.
        assertEquals(listOf(3L, 6L, 9L), (0.milliseconds..10.milliseconds step 3).map { it.millis })
        assertEquals(listOf(1_500L), (start until TimeEx(2_000, utc) step 500).map { it.millis })
        // 1000 ms after the epoch, formatted in UTC with milliseconds.
        assertEquals("1970-01-01 00:00:01.000", start.formatTime())
    }

    @Test
    fun closedTimeRangeJsonRoundTrip() {
        val adapter = ClosedTimeRangeJsonAdapter()
        val json = adapter.toJson(TimeEx(1000, utc)..TimeEx(2000, utc))
        // Each end is written as millis|zone id, and the two ends are joined by "..".
        assertEquals("1000|UTC..2000|UTC", json)
        val range = adapter.fromJson(json)
        assertEquals(listOf(1000L, 2000L), listOf(range.start.millis, range.endInclusive.millis))
        assertEquals("UTC", range.endInclusive.zone.id)
    }
}
