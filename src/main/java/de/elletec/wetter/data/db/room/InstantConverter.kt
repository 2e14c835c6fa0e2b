/*
 * Converts Instant to epoch milliseconds and back for Room; precision below one millisecond is
 * dropped when storing.
 */
package de.elletec.wetter.data.db.room

import androidx.room.TypeConverter
import java.time.Instant

/**
 * Room type converter for [Instant].
 */
class InstantConverter {
    @TypeConverter
    fun fromInstant(instant: Instant): Long = instant.toEpochMilli()

    @TypeConverter
    fun toInstant(value: Long): Instant = Instant.ofEpochMilli(value)
}
