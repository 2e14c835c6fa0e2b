/*
 * Room converter that stores a LocalDate as ISO yyyy-MM-dd text.
 */
package de.elletec.wetter.data.local.room

import androidx.room.TypeConverter
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.parseDateTime

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateTypeConverter {
    @TypeConverter
    fun fromLocalDate(localDate: LocalDate): String {
        return localDate.formatDateTime(DateTimeFormatter.ISO_LOCAL_DATE)
    }

    @TypeConverter
    fun toLocalDate(dbValue: String): LocalDate {
        // If parsing yields null, today's date is returned instead of an error, so an unreadable
        // stored value reads back as the current day.
        return dbValue.parseDateTime(DateTimeFormatter.ISO_LOCAL_DATE, LocalDate::from)
            ?: LocalDate.now()
    }
}
