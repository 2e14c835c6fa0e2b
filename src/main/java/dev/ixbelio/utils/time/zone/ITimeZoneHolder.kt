package dev.ixbelio.utils.time.zone

import java.util.TimeZone

/**
 * Holds the time zone a timestamp is shown in.
 */
interface ITimeZoneHolder {
    val zone: TimeZone
}
