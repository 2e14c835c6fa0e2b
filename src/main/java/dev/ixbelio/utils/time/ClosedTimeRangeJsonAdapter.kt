/*
 * Converts a closed range of timestamps to and from one string that holds each end's millis and
 * zone id.
 */
package dev.ixbelio.utils.time

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import dev.ixbelio.utils.json.JsonAdapter
import java.util.TimeZone
import kotlin.ranges.ClosedRange

/**
 * JSON adapter for a [ClosedRange] of [ITimeEx].
 */
class ClosedTimeRangeJsonAdapter : JsonAdapter<ClosedRange<ITimeEx>>() {

    @ToJson
    override fun toJson(value: ClosedRange<ITimeEx>): String {
        // A range from 1000 ms UTC to 2000 ms UTC becomes 1000|UTC..2000|UTC.
        return "${value.start.millis}|${value.start.zone.id}..${value.endInclusive.millis}|${value.endInclusive.zone.id}"
    }

    @FromJson
    override fun fromJson(json: String): ClosedRange<ITimeEx> {
        return json.split("..").let {
            // Each end is rebuilt from the millis before the bar and the zone id after it.
            TimeEx(it[0].split("|")[0].toLong(), TimeZone.getTimeZone(it[0].split("|")[1])) ..
                    TimeEx(it[1].split("|")[0].toLong(), TimeZone.getTimeZone(it[1].split("|")[1]))
        }
    }
}
