package dev.ixbelio.utils.time

import dev.ixbelio.utils.time.duration.IDurationHolder
import dev.ixbelio.utils.time.zone.ITimeZoneHolder
import java.util.TimeZone

/**
 * Interface containing methods for [IDurationHolder] to create formatted strings
 * of defined timestamps.
 */
interface StringConverter : IDurationHolder, ITimeZoneHolder {

    /**
     * Formats the time with [format] in [altZone] or, if it is null, in [zone].
     */
    fun formatTime(
        format: DateFormat = DateFormat.COMPLETE,
        altZone: TimeZone? = null
    ): String = StringConverterDelegate.formatTime(
        format,
        millis,
        altZone ?: zone
    )

}
