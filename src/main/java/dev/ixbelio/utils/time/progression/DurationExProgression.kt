package dev.ixbelio.utils.time.progression

import dev.ixbelio.utils.time.base.plus
import dev.ixbelio.utils.time.base.times
import dev.ixbelio.utils.time.duration.IDurationEx

/**
 * This class represents a progression of [IDurationEx] objects. It takes a starting duration, an ending duration, and
 * a step size as parameters. The class implements the [Iterable] interface, allowing it to be iterated over.
 *
 * @property start The starting duration of the progression.
 * @property end The ending duration of the progression.
 * @property step The step size between durations in the progression.
 */
open class DurationExProgression(
    val start: IDurationEx,
    val end: IDurationEx,
    val step: IDurationEx
) : Iterable<IDurationEx> {

    // Yields start + step, start + 2 * step, ... as long as the value does not exceed end.
    override fun iterator(): Iterator<IDurationEx> = object : Iterator<IDurationEx> {
        // Counts steps already yielded. Element n is start + step * n, so start itself is never
        // yielded. For example, start 0 ms, step 3 ms and end 10 ms give 3, 6, 9.
        private var index = 0

        // Checks the next candidate without advancing index, so repeated calls have no effect. A
        // step of zero never passes end.
        override fun hasNext(): Boolean = start + (step * (index + 1)) <= end

        override fun next() = start + (step * ++index)
    }

}
