@file:JvmName("DateTimeFormatters")

package de.elletec.wetter.core.util

import java.time.format.DateTimeFormatter

/**
 * The shared formatters of DateTimeUtils, for callers that ask for them by function.
 */
fun getHoursMinutesFormat(): DateTimeFormatter = hoursMinutesFormat

fun getDayMonthFormat(): DateTimeFormatter = dayMonthFormat

fun getApiFormat(): DateTimeFormatter = apiFormat
