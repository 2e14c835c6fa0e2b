/*
 * Formats a date as two-digit day and month, each followed by a dot, such as 05.03.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import java.time.format.DateTimeFormatter
import java.util.Locale

internal val SHORT_GERMAN_DATE_FORMAT: DateTimeFormatter =
    DateTimeFormatter.ofPattern("dd.MM.", Locale.GERMANY)
