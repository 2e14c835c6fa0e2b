/*
 * Shared formatters for the forecast module. Weekday and day-month use German names, such as "05.
 * März". FORMAT_TIME is 24-hour, and createSunriseSunsetItem parses its output back.
 */
@file:JvmName("ModuleForecastNewKt")

package de.elletec.wetter.data.model.modules

import java.time.format.DateTimeFormatter
import java.util.Locale

internal val FORMAT_WEEKDAY = DateTimeFormatter.ofPattern("EEEE", Locale.GERMANY)
internal val FORMAT_DAY_MONTH = DateTimeFormatter.ofPattern("dd. MMMM", Locale.GERMANY)
internal val FORMAT_TIME = DateTimeFormatter.ofPattern("HH:mm")
internal val FORMAT_WEEKDAY_ANALYTICS = DateTimeFormatter.ofPattern("EEEE", Locale.GERMANY)
