/*
 * Same infix chain for points in time: a until b step s yields a TimeExProgression whose step is a
 * duration.
 */
package dev.ixbelio.utils.time.progression

import dev.ixbelio.utils.time.ITimeEx
import dev.ixbelio.utils.time.duration.IDurationEx
import dev.ixbelio.utils.time.duration.milliseconds
import dev.ixbelio.utils.time.toTime

/**
 * Ends one millisecond before other, making it exclusive.
 */
infix fun ITimeEx.until(other: ITimeEx): ClosedRange<ITimeEx> =
    rangeTo((other.millis - 1).toTime())

infix fun ClosedRange<ITimeEx>.step(step: Number) =
    TimeExProgression(
        start = this.start,
        end = this.endInclusive,
        step = step.milliseconds
    )

infix fun ClosedRange<ITimeEx>.step(step: IDurationEx) =
    TimeExProgression(
        start = this.start,
        end = this.endInclusive,
        step = step
    )
