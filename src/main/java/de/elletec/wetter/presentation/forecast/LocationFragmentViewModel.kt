package de.elletec.wetter.presentation.forecast

import java.time.format.DateTimeFormatter
import java.util.Locale

private val formatterTime = DateTimeFormatter.ofPattern("HH:mm")
/**
 * German weekday names whatever the device locale.
 */
private val formatterExtendedDate = DateTimeFormatter.ofPattern("EEEE, dd.MM.", Locale.GERMANY)
private val formatterShortDate = DateTimeFormatter.ofPattern("dd.MM.")
/**
 * No zero padding: 3 March, 09:05 gives 3/3/9/5.
 */
private val formatterTileUrl = DateTimeFormatter.ofPattern("M/d/H/m")
private val formatterGenericModuleDate = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)
