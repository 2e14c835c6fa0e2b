package dev.ixbelio.utils.time

import dev.ixbelio.utils.time.duration.IDurationHolder
import java.time.Instant
import java.time.LocalDateTime
import java.util.TimeZone

/**
 * Interface for classes holding a certain amount of time represented as milliseconds
 * to create a [LocalDateTime] object representing the given time.
 */
interface LocalDateTimeHolder : IDurationHolder {

    /**
     * Uses the JVM default zone at call time, so the result follows later changes of that default.
     */
    val localDateTime: LocalDateTime get() = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(
            millis.toTime().millis
        ),
        TimeZone.getDefault().toZoneId()
    )

}
