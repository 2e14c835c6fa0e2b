package dev.ixbelio.utils.time.values

import dev.ixbelio.utils.time.ITimeEx
import dev.ixbelio.utils.time.duration.IDurationHolder
import dev.ixbelio.utils.time.time
import java.io.Serializable

/**
 * Represents a time value with an associated [ITimeEx].
 *
 * This interface defines a time value that can be associated with an [ITimeEx] instance.
 * It extends [IDurationHolder] and [Serializable], providing additional functionality for time handling.
 *
 * @param T The type of value associated with the time value.
 */
interface ITimeVal<out T> : IDurationHolder, Serializable {
    /** Returns the first component of this [ITimeVal], i.e., the [ITimeEx] instance. */
    operator fun component1(): ITimeEx = time

    /** Returns the second component of this [ITimeVal], i.e., the value associated with the time. */
    operator fun component2(): T = value

    /**
     * Destructuring as val (t, v) = timeVal gives time first and this value second. T is
     * covariant, so ITimeVal<Int> serves where ITimeVal<Number> is expected.
     */
    val value: T
}
