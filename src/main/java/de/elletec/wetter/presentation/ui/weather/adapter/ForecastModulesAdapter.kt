/*
 * Shared German-locale date formatters: full day.month.year and a short day.month form.
 */
package de.elletec.wetter.presentation.ui.weather.adapter

import java.time.format.DateTimeFormatter
import java.util.Locale

private val formatterGenericModuleDate = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)
private val formatterShortDate = DateTimeFormatter.ofPattern("dd.MM.", Locale.GERMANY)
