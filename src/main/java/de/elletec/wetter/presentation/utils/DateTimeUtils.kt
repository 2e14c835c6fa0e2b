package de.elletec.wetter.presentation.utils

import android.content.Context
import de.elletec.wetter.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import timber.log.Timber

/**
 * The output has no offset or zone. Callers must know which zone it is in.
 */
private val localDateTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
private val timeFormatHoursMinutes = DateTimeFormatter.ofPattern("HH:mm")
private val timeFormatHoursMinutesSeconds = DateTimeFormatter.ofPattern("HH:mm:ss")

/**
 * This always uses German month names. It formats the parsed local fields without zone conversion,
 * so "2023-10-12T08:15:00Z" becomes "12. Oktober 2023 um 08:15 Uhr".
 */
private val readableDateTimeFormat = DateTimeFormatter.ofPattern("dd. MMMM yyyy 'um' HH:mm 'Uhr'", Locale.GERMANY)

/**
 * Set the minutes, seconds and nanoseconds of a given datetime to 0.
 */
fun ZonedDateTime.toStartOfHour() = this
    .withMinute(0)
    .withSecond(0)
    .withNano(0)

/**
 * Prints a [ZonedDateTime] as a string in ISO 8601 format (local timezone without offset)
 *
 *     "2023-10-12T08:15:30.156783-05:00[America/New_York]"
 * becomes
 *     "2023-10-12T13:15:30"
 * (if the given timezone is "UTC").
 *
 * @param timeZone the time zone to use for calculations (will be used also for formatting)
 */
fun ZonedDateTime.toLocalISO8601(timeZone: ZoneId): String = this
    .withZoneSameInstant(timeZone)
    .toLocalDateTime()
    .format(localDateTimeFormat)

/**
 * Prints a [LocalTime] in ISO 8601 format
 *
 *     "08:15:30.156783"
 * becomes
 *     "08:15:30"
 */
fun LocalTime.toIso8601(): String = timeFormatHoursMinutesSeconds.format(this)

/**
 * Parses a time string in ISO 8601 format in a given local timezone
 *     "2023-11-02T05:15:00-05:00"
 * to
 *     "2023-11-02T10:15:00"
 * (if the given local timezone is "UTC").
 *
 * @param timeZone the local timezone to use
 */
fun String?.toLocalISO8601(timeZone: ZoneId): String = try {
    DateTimeFormatter.ISO_DATE_TIME.parse(this, ZonedDateTime::from).toLocalISO8601(timeZone)
} catch (e: Exception) {
    // Null, unparsable or offset-less input is rethrown as IllegalStateException. The caller sees
    // a crash, not a fallback.
    error("Incorrect Datetime format: $e")
}

/**
 * Converts a UTC time string from the API to a [ZonedDateTime].
 *
 * API responses are usually in the form "2023-10-12T08:00:00Z" (UTC).
 *
 * @param utcIsoDateTime The ISO 8601 datetime from the API.
 * @param zoneId The zone to parse the datetime into and to use for the [ZonedDateTime].
 */
@JvmName("zonedDateTimeFromApiOf")
fun String.zonedDateTimeFromApi(zoneId: ZoneId): ZonedDateTime = zonedDateTimeFromApi(this, zoneId)

fun zonedDateTimeFromApi(utcIsoDateTime: String, zoneId: ZoneId): ZonedDateTime {
    // we expect api response to be on UTC
    // parse timestring to instant then set correct timezone
    val instant = DateTimeFormatter.ISO_DATE_TIME.parse(utcIsoDateTime) {
        // Instant.from needs an offset or zone in the string. A plain local datetime throws
        // DateTimeException, which is not caught here.
        Instant.from(it)
    }
    // For example, "2023-10-12T08:00:00Z" with Europe/Berlin gives 10:00+02:00.
    return instant.atZone(zoneId)
}

/**
 * Format the [ZonedDateTime] into the same ISO format as in APIs:
 *     "yyyy-MM-ddTHH:mm:ss.SSSSSS..."
 */
fun ZonedDateTime.formatDateLikeApi(): String =
    DateTimeFormatter.ISO_DATE_TIME.format(withZoneSameInstant(ZoneOffset.UTC))

/**
 * Month names follow the default locale, unlike readableDateTimeFormat.
 */
fun LocalDate.toLongDateFormat(): String =
    this.format(DateTimeFormatter.ofPattern("dd. MMMM yyyy"))

fun parseToReadableDateTimeFormat(inputDate: String): String {
    var formattedDate = inputDate

    // Empty or unparsable input is returned unchanged. Failures are only logged.
    try {
        if (inputDate.isNotEmpty()) {
            formattedDate = readableDateTimeFormat
                .format(DateTimeFormatter.ISO_DATE_TIME.parse(inputDate))
        }
    } catch (e: Exception) {
        Timber.e(e, "Error parsing date $inputDate to readable format.")
    }

    return formattedDate
}

/*
    uses system default time zone for formatting
    (all times we receive from the API are strings, Instants or ZonedDateTime with time zone offset zero)
 */
fun formatAsHoursMinutes(time: ZonedDateTime?): String {
    // Null gives an empty string.
    return time
        ?.withZoneSameInstant(ZoneId.systemDefault())
        ?.format(timeFormatHoursMinutes) ?: ""
}

fun formatAsWeekdayWithTime(time: ZonedDateTime?): String {
    return if (time == null) {
        ""
    } else {
        val weekDay = time.withZoneSameInstant(ZoneId.systemDefault()).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.GERMANY)
        // The last character of the short German day name is dropped. The result always ends with
        // a space.
        weekDay.dropLast(1) + " " + formatAsHoursMinutes(time) + " "
    }
}

fun formatRangeAsWeekdayWithTime(startTime: ZonedDateTime?, endTime: ZonedDateTime?, context: Context): Pair<String, String> {
    // If either time is missing, both parts are empty.
    return if (startTime != null && endTime != null) {
        // The start gets the "today" text directly before the time, with no separator and no
        // weekday. The end uses the weekday form. Both are shown in the system default zone.
        val startDay = context.getString(R.string.global_today) + startTime.withZoneSameInstant(ZoneId.systemDefault()).format(timeFormatHoursMinutes)
        val endDay = formatAsWeekdayWithTime(endTime)
        Pair(startDay, endDay)
    } else {
        Pair("", "")
    }
}
