/*
 * Derives a Date, a Calendar and calendar fields from a timestamp's millis and zone, and each
 * field read builds a fresh Calendar.
 */
package dev.ixbelio.utils.time

import dev.ixbelio.utils.time.duration.IDurationEx
import dev.ixbelio.utils.time.zone.ITimeZoneHolder
import java.util.Calendar
import java.util.Date

/**
 * Interface wrapping a timestamp modeled as number of millis and time zone.
 */
interface ITimeEx : IDurationEx, ITimeZoneHolder, StringConverter {

    val date: Date get() = Date(
        millis
    )

    val calendar: Calendar get() = Calendar.getInstance(zone).also {
        it.timeInMillis = millis
    }

    operator fun get(field: Int): Int = calendar[field]

    val year: Int get() = get(Calendar.YEAR)

    /**
     * Calendar months start at zero, so January yields 0.
     */
    val month: Int get() = get(Calendar.MONTH)

    val dayOfMonth: Int get() = get(Calendar.DAY_OF_MONTH)

    /**
     * Calendar numbers Sunday as 1.
     */
    val dayOfWeek: Int get() = get(Calendar.DAY_OF_WEEK)

    val hourOfDay: Int get() = get(Calendar.HOUR_OF_DAY)

}
