package dev.ixbelio.utils.time.values

import dev.ixbelio.utils.time.ITimeEx
import dev.ixbelio.utils.time.duration.IDurationHolder
import dev.ixbelio.utils.time.time

/**
 * Sealed class representing a time value associated with [ITimeEx].
 *
 * This class implements [ITimeVal], providing a time value associated with [ITimeEx].
 * It allows equality comparison and provides a string representation.
 *
 * @param T The type of value associated with the time value.
 */
sealed class STimeVal<out T> : ITimeVal<T> {

    /**
     * Any ITimeVal with equal time and value counts as equal, not only STimeVal subclasses.
     * Symmetry then also depends on the other class's equals.
     */
    override fun equals(other: Any?): Boolean =
        (other as? ITimeVal<*>)?.let { it.time == time && it.value == value } ?: false

    /**
     * Uses the same two fields as equals, so equal objects hash alike. A null value adds 0.
     */
    override fun hashCode(): Int {
        return (value?.hashCode() ?: 0) + time.hashCode()
    }

    /**
     * Every subclass prints as TimeVal, whatever its concrete type.
     */
    override fun toString(): String =
        "TimeVal(time: $time; value: $value)"

    /**
     * Specific implementation of [STimeVal] representing a general time value.
     *
     * @param T The type of value associated with the time value.
     */
    class TimeVal<out T>(
        override val value: T,
        ts : IDurationHolder
    ) : STimeVal<T>(), ITimeVal<T>, IDurationHolder by ts

    /**
     * Read-only list representing a triple-line value.
     *
     * This class holds three double values corresponding to the top, middle, and bottom values,
     * and it implements [List] to allow for easy iteration.
     *
     */
    open class TripleLineValue(
        val topVal: Double,
        val midVal: Double,
        val bottomVal: Double
    ) : List<Double> by listOf(topVal, midVal, bottomVal)

    /**
     * Specific implementation of [STimeVal] representing an OHLC (Open, High, Low, Close) value.
     *
     * This class holds an [IOhclVal] instance, providing access to the open, high, low, and close values,
     * as well as volume and partial information.
     *
     */
    class OhclVal(
        override val value: IOhclVal
    ) : STimeVal<IOhclVal>(), IOhclVal by value
}
