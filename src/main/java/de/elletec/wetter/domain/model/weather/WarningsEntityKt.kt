/*
 * Gives a date's warnings, or an empty list when that date has none.
 */
@file:JvmName("WarningsEntityKt")

package de.elletec.wetter.domain.model.weather

import java.time.LocalDate

fun WarningsEntity.getWarningsForDate(localStartOfDay: LocalDate) = warnings[localStartOfDay].orEmpty()
