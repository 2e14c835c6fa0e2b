/*
 * Adds a coroutine delay and tick progressions that take durations instead of raw millis.
 */
package dev.ixbelio.utils.time

import dev.ixbelio.utils.time.base.times
import dev.ixbelio.utils.time.duration.IDurationEx
import dev.ixbelio.utils.time.progression.DurationExProgression
import dev.ixbelio.utils.time.progression.TimeExProgression
import dev.ixbelio.utils.time.progression.step
import kotlinx.coroutines.delay
import kotlin.ranges.ClosedRange

/**
 * Suspends the current coroutine for the given duration.
 */
suspend fun delay(time: IDurationEx) {
    delay(time.millis)
}

/**
 * Steps by interval times count, so a 5-minute interval with count 3 gives ticks 15 minutes apart.
 */
fun ClosedRange<ITimeEx>.ticks(
    interval: IDurationEx,
    count: Int = 1
): TimeExProgression = (start..(endInclusive)).step(interval.times(count))

/**
 * JvmName keeps this overload's JVM signature apart from the ITimeEx one.
 */
@JvmName("durationTicks")
fun ClosedRange<IDurationEx>.ticks(
    interval: IDurationEx,
    count: Int = 1
): DurationExProgression = (start..(endInclusive)).step(interval.times(count))
