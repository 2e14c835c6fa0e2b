/*
 * Returns the warnings for the local date that an API date-time string falls on in the given zone,
 * or an empty list.
 */
@file:JvmName("WarningsKt")

package de.elletec.wetter.domain.model.weather

import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import java.time.ZoneId

fun Warnings.getWarningsForDate(utcIsoDateTime: String, timeZone: ZoneId): List<Warnings.Warning> {
    val localDate = utcIsoDateTime.zonedDateTimeFromApi(timeZone).toLocalDate()
    return warnings[localDate] ?: emptyList()
}
