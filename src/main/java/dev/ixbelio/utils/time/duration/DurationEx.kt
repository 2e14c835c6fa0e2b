/*
 * Wraps a length of time as a millisecond count, converting value and unit at construction, and
 * stamps each instance with an id from one shared counter. Equality and hashing use only the
 * milliseconds, so instances with different ids still compare equal.
 */
package dev.ixbelio.utils.time.duration

import dev.ixbelio.utils.misc.castSafe
import dev.ixbelio.utils.time.TimeParseHelper
import dev.ixbelio.utils.time.base.TimeUnit
import dev.ixbelio.utils.time.base.toMillis
import java.util.concurrent.atomic.AtomicLong

/**
 * Utility class to handle durations.
 */
class DurationEx private constructor(
    millis: Long = 0L
) : IDurationEx {
    override val millis = millis
    override val id: Long = getNewId()

    /**
     * Fractions are truncated before conversion, so 1.9 with SECOND becomes one second.
     */
    constructor(value: Number, timeUnit: TimeUnit = TimeUnit.MILLI) : this(
        millis = toMillis(value.toLong(), timeUnit)
    )

    override fun toString() = formatDuration()

    override fun equals(other: Any?): Boolean {
        return other.castSafe<IDurationEx>()?.millis == millis
    }

    override fun hashCode(): Int = millis.hashCode()

    companion object : TimeParseHelper() {
        // Starts at -1, so the first instance gets id 0.
        private var lastId: AtomicLong = AtomicLong(-1)
        private fun getNewId() = lastId.incrementAndGet()
    }
}
