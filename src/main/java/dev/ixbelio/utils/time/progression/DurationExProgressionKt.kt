/*
 * Infix builders chain as a until b step s: two durations become a range, then the range and a
 * step become a DurationExProgression.
 */
package dev.ixbelio.utils.time.progression

import dev.ixbelio.utils.time.base.TimeUnit
import dev.ixbelio.utils.time.duration.IDurationEx
import dev.ixbelio.utils.time.duration.milliseconds
import dev.ixbelio.utils.time.duration.toDuration

/**
 * End becomes other minus one millisecond, so 0 until 10 ms ends at 9 ms.
 */
infix fun IDurationEx.until(other: IDurationEx): ClosedRange<IDurationEx> =
    rangeTo((other.millis - 1).toDuration(TimeUnit.MILLI))

infix fun ClosedRange<IDurationEx>.step(step: Number) =
    DurationExProgression(
        start = this.start,
        end = this.endInclusive,
        step = step.milliseconds
    )

infix fun ClosedRange<IDurationEx>.step(step: IDurationEx) =
    DurationExProgression(
        start = this.start,
        end = this.endInclusive,
        step = step
    )
