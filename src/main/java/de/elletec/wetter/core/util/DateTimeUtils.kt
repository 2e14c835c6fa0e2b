package de.elletec.wetter.core.util

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.TemporalAccessor
import java.time.temporal.TemporalQuery
import java.util.Locale

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime

import timber.log.Timber

/**
 * No zone or offset in the pattern, so parsing gives only a local date-time. No locale is passed,
 * so the default locale applies.
 */
val apiFormat: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

val fullFormat: DateTimeFormatter =
    DateTimeFormatter.ofPattern("dd. MMMM yyyy 'um' HH:mm 'Uhr'", Locale.GERMANY)

/**
 * No zero padding: 5 March 09:07 formats as "3/5/9/7" (month/day/hour/minute).
 */
val urlFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("M/d/H/m")

val widgetFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM. - HH:mm", Locale.GERMANY)

val hoursMinutesFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.GERMANY)

val hoursMinutesSecondsFormat: DateTimeFormatter =
    DateTimeFormatter.ofPattern("HH:mm:ss", Locale.GERMANY)

val hoursMinutesSecondsMilliSecondsFormat: DateTimeFormatter =
    DateTimeFormatter.ofPattern("HH:mm:ss.SSS", Locale.GERMANY)

val dayMonthYearFormat: DateTimeFormatter =
    DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)

val dayMonthFormat: DateTimeFormatter =
    DateTimeFormatter.ofPattern("dd.MM.", Locale.GERMANY)

val weekdayFormat: DateTimeFormatter =
    DateTimeFormatter.ofPattern("EEEE", Locale.GERMANY)

/**
 * Keeps the zone and date. 14:37:12.5 becomes 14:00:00.0.
 */
fun ZonedDateTime.toStartOfHour(): ZonedDateTime = withMinute(0).withSecond(0).withNano(0)

/**
 * Get the German name of the day of the week, or an empty String if there is none.
 *
 * @param style How the name of the day should be written.
 * @param characterToDrop Suffix that is removed from the name.
 * @return The name of the day of the week.
 */
fun ZonedDateTime?.getDayOfTheWeek(
    style: TextStyle,
    characterToDrop: String = "",
): String = this?.dayOfWeek?.getDisplayName(style, Locale.GERMANY)?.removeSuffix(characterToDrop)
    ?: ""

/**
 * Parse [String] safely to return null in case there is an error.
 *
 * @param formatter How the source time unit should be formatted.
 * @param query Rules to parse the source time unit.
 * @return The parsed source time unit from [String]
 */
fun <T : TemporalAccessor> String?.parseDateTime(
    formatter: DateTimeFormatter,
    query: TemporalQuery<T>,
): T? = parseSafely { formatter.parse(this@parseDateTime, query) }

/**
 * Format [TemporalAccessor] safely to return empty String in case there is an error.
 *
 * @param formatter How the date or time should be formatted.
 * @return The formatted destination time unit in the given format.
 */
fun LocalTime?.formatDateTime(formatter: DateTimeFormatter): String =
    formatSafely { this?.format(formatter) }

/**
 * Format [TemporalAccessor] safely to return empty String in case there is an error.
 *
 * @param formatter How the date or time should be formatted.
 * @return The formatted destination time unit in the given format.
 */
fun LocalDate?.formatDateTime(formatter: DateTimeFormatter): String =
    formatSafely { this?.format(formatter) }

/**
 * Format [ZonedDateTime] safely to return empty String in case there is an error.
 *
 * @param formatter How the date or time should be formatted.
 * @return The formatted destination time unit in the given format.
 */
fun ZonedDateTime?.formatDateTime(formatter: DateTimeFormatter): String =
    formatSafely { this?.format(formatter) }

/**
 * Format [Instant] safely to return empty String in case there is an error.
 *
 * @param formatter How the date or time should be formatted.
 * @param zoneId [ZoneId] to get the date in specific locations.
 * @return The formatted destination time unit in the given format.
 */
fun Instant?.formatDateTime(
    formatter: DateTimeFormatter,
    zoneId: ZoneId,
): String = formatSafely {
    // An Instant has no calendar fields, so the zone is needed before formatting. A null receiver
    // also ends in the catch and yields an empty string.
    formatter.withZone(zoneId).format(this)
}

/**
 * The weekday is taken after converting to the system default zone. The short name loses its
 * trailing ".", so the result looks like "Mo 14:00 " with a trailing space.
 */
@Suppress("MagicNumber")
fun ZonedDateTime?.formatAsWeekdayWithTime() = if (this == null) "" else
    withZoneSameInstant(ZoneId.systemDefault()).getDayOfTheWeek(TextStyle.SHORT, ".") + " " +
            withZoneSameInstant(ZoneId.systemDefault()).formatDateTime(hoursMinutesFormat) + " "

/**
 * Parse ISO date time [String] to be [ZonedDateTime] into given [zoneId].
 *
 * @param zoneId Possibility to provide a special location id.
 */
fun String.parseIsoDateTimeInZonedDateTime(zoneId: ZoneId): ZonedDateTime =
    DateTimeFormatter.ISO_DATE_TIME.parse(this, Instant::from).atZone(zoneId)

// The same helpers in the call form (argument first) that the mappers use.
@JvmName("parseIsoDateTimeInZonedDateTimeOf")
fun parseIsoDateTimeInZonedDateTime(dateTimeIso: String, zoneId: ZoneId): ZonedDateTime =
    dateTimeIso.parseIsoDateTimeInZonedDateTime(zoneId)

@JvmName("toStartOfHourOf")
fun toStartOfHour(zonedDateTime: ZonedDateTime): ZonedDateTime = zonedDateTime.toStartOfHour()

@JvmName("formatDateTimeOf")
fun formatDateTime(zonedDateTime: ZonedDateTime?, formatter: DateTimeFormatter): String =
    zonedDateTime.formatDateTime(formatter)

/**
 * Parse date [String] to kotlinx [LocalDateTime] safely to return null in case there is an error.
 *
 * @param dateString given date [String] that should be parsed.
 * @param dateTimeFormatter [DateTimeFormatter] to describe the format of the date [String]
 *
 * @return Parsed date [LocalDateTime] object from date [String]
 */
@Suppress("SwallowedException")
fun parseToKotlinDateTime(
    dateString: String,
    dateTimeFormatter: DateTimeFormatter,
): LocalDateTime? =
    try {
        // The formatter must supply both a date and a time. A date-only pattern fails here and
        // returns null.
        java.time.LocalDateTime.parse(dateString, dateTimeFormatter).toKotlinLocalDateTime()
    } catch (
        throwable: Exception,
    ) {
        Timber.e(throwable, "Failed to parse $dateString to kotlin date time with.")
        null
    }

/**
 * Format any block of code safely to return empty String in case there is an error.
 *
 * @param block The block of code. Should return [String].
 * @return The [String] returned by given block of code.
 */
@Suppress("SwallowedException", "TooGenericExceptionCaught")
private fun formatSafely(block: () -> String?) = try {
    // A null receiver makes the block return null, which becomes "".
    block().orEmpty()
} catch (exception: Exception) {
    Timber.e(exception, "Error in formatting date.")
    ""
}

/**
 * Parse any block of code safely to return null in case there is an error.
 *
 * @param block The block of code. Should return [T].
 * @return The result returned by given block of code.
 */
@Suppress("SwallowedException", "TooGenericExceptionCaught")
private fun <T : TemporalAccessor> parseSafely(block: () -> T?) = try {
    // A null string makes the formatter throw, so it also ends as null.
    block()
} catch (exception: Exception) {
    Timber.e(exception, "Error in parsing date.")
    null
}
