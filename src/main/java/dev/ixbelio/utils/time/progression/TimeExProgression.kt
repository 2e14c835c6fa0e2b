package dev.ixbelio.utils.time.progression

import dev.ixbelio.utils.time.ITimeEx
import dev.ixbelio.utils.time.base.plus
import dev.ixbelio.utils.time.base.times
import dev.ixbelio.utils.time.duration.IDurationEx

/**
 * Steps through times like DurationExProgression does. It yields start + step * n for n starting
 * at 1, while the value stays at or before end.
 */
open class TimeExProgression(
    val start: ITimeEx,
    val end: ITimeEx,
    val step: IDurationEx
) : Iterable<ITimeEx> {

    // Yields start + step, start + 2 * step, ... as long as the value does not exceed end.
    override fun iterator(): Iterator<ITimeEx> = object : Iterator<ITimeEx> {
        private var index = 0

        // Has no side effects, so it can be called any number of times before next.
        override fun hasNext(): Boolean = start + (step * (index + 1)) <= end

        override fun next() = start + (step * ++index)
    }

}
