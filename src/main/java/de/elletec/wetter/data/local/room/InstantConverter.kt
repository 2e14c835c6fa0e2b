/*
 * Room converter storing an Instant as epoch milliseconds, so any precision finer than a
 * millisecond is dropped on write.
 */
package de.elletec.wetter.data.local.room

import androidx.room.TypeConverter
import java.time.Instant

class InstantConverter {
    @TypeConverter
    fun fromInstant(instant: Instant): Long {
        return instant.toEpochMilli()
    }


    @TypeConverter
    fun toInstant(dbValue: Long): Instant {
        return Instant.ofEpochMilli(dbValue)
    }
}
