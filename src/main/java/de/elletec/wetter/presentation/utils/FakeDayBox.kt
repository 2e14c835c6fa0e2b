/*
 * Builds a sample DayBox through the DSL: ten UTC days, each with 24 hourly entries. The start
 * time is shared state, and passing a time to build replaces it for this call and for every later
 * call.
 */
package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.model.entities.DayBox
import java.time.ZoneOffset
import java.time.ZonedDateTime

object FakeDayBox{
    /**
     * withHour(0) moves the default start to hour 0 of the current UTC day.
     */
    var now = ZonedDateTime.now(ZoneOffset.UTC).toStartOfHour().withHour(0)

    fun build(now: ZonedDateTime? = null): DayBox {
        if (now != null) this.now = now

        return daybox {
            timeZone { "UTC" }
            datalist {
                for (day in 0..9) {
                    data {
                        id { "" }
                        timeZone { "UTC" }
                        attributes {
                            hourlyList {
                                for (hour in 0..23) {
                                    hourly {
                                        // The hour is set before the days are added, so day 1,
                                        // hour 5 gives the start date plus one day at 05:00.
                                        dateTime =
                                            this@FakeDayBox.now.withHour(hour).plusDays(day.toLong()).toString()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
