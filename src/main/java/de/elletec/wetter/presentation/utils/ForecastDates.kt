/*
 * Turns the shared, mutable calendar's instant into ddMMyy day strings in Berlin time, one per day
 * offset; the list properties cover offsets counting up from zero and are recomputed on each read.
 */
package de.elletec.wetter.presentation.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object ForecastDates {

    var calendar = Calendar.getInstance()

    val currentDayFact: String
        get() = createDayFact(0)

    val firstFiveDayFacts: List<String>
        get() = getDayFacts(5)

    val fifteenDayFacts: List<String>
        get() = getDayFacts(15)

    private fun getDayFacts(days: Int): List<String> = (0..<days).map { createDayFact(it) }

    /**
     * An offset of 2 adds 2 × 86,400,000 ms to the calendar time before formatting; a new
     * formatter is built per call.
     */
    private fun createDayFact(duration: Int): String =
        SimpleDateFormat("ddMMyy", Locale.GERMANY).apply {
            timeZone = TimeZone.getTimeZone("Europe/Berlin")
        }.format(
            Date(calendar.timeInMillis + TimeUnit.DAYS.toMillis(duration.toLong()))
        )
}
