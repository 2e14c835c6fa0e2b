/*
 * File-private formatters: 24-hour time such as 14:05, and dates such as 05.03.
 */
package de.elletec.wetter.presentation.ui.profile.view

import java.time.format.DateTimeFormatter

private val TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm")

private val DATE_FORMAT = DateTimeFormatter.ofPattern("dd.MM")
