/*
 * Formats epoch milliseconds in a chosen zone with one of three fixed patterns.
 */
package dev.ixbelio.utils.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Patterns for [StringConverter.formatTime].
 */
enum class DateFormat(val pattern: String) {
    COMPLETE("yyyy-MM-dd HH:mm:ss.SSS"),
    DATE("yyyy-MM-dd"),
    TIME("HH:mm:ss"),
}

/**
 * Formats timestamps for [StringConverter].
 */
object StringConverterDelegate {
    /**
     * A new SimpleDateFormat is made on each call, as the class is not thread-safe; Locale.ROOT
     * keeps the output the same under any device locale.
     */
    fun formatTime(format: DateFormat, millis: Long, zone: TimeZone): String =
        SimpleDateFormat(format.pattern, Locale.ROOT).also { it.timeZone = zone }.format(Date(millis))
}
