package dev.ixbelio.utils.time

import dev.ixbelio.utils.misc.castSafe
import dev.ixbelio.utils.time.duration.IDurationHolder
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicLong

/**
 * A timestamp as milliseconds since the epoch, shown in [zone].
 */
class TimeEx(
    override val millis: Long,
    override val zone: TimeZone = TimeZone.getDefault()
) : ITimeEx {
    override val id: Long = lastId.incrementAndGet()

    override fun toString() = formatTime()

    // Like DurationEx, any ITimeEx with the same millis is equal, whatever its zone.
    override fun equals(other: Any?): Boolean = other.castSafe<ITimeEx>()?.millis == millis

    override fun hashCode(): Int = millis.hashCode()

    companion object {
        private val lastId = AtomicLong(-1)
    }
}

/**
 * The number of milliseconds as a time in [zone].
 */
fun Number.toTime(zone: TimeZone = TimeZone.getDefault()): ITimeEx = TimeEx(toLong(), zone)

/**
 * This holder as a time; an [ITimeEx] is returned as it is.
 */
val IDurationHolder.time: ITimeEx
    get() = this as? ITimeEx ?: millis.toTime()
