package de.elletec.wetter.data.db.room

import androidx.room.TypeConverter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Room type converter for [LocalDate], stored as ISO local date text.
 */
class LocalDateTypeConverter {
    @TypeConverter
    fun fromLocalDate(localDate: LocalDate): String = DateTimeFormatter.ISO_LOCAL_DATE.format(localDate)

    /**
     * Text must be in the ISO year-month-day form written by fromLocalDate; anything else throws
     * DateTimeParseException.
     */
    @TypeConverter
    fun toLocalDate(dbValue: String): LocalDate = DateTimeFormatter.ISO_LOCAL_DATE.parse(
        dbValue,
        LocalDate::from,
    )
}
