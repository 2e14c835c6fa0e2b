/*
 * Shared formatters for the view model's code; the JvmName pins the generated Java class name to
 * LocationFragmentViewModelKt.
 */
@file:JvmName("LocationFragmentViewModelKt")

package de.elletec.wetter.presentation.ui.weather.viewmodel

import java.time.format.DateTimeFormatter
import java.util.Locale

internal val formatterTime = DateTimeFormatter.ofPattern("HH:mm")
internal val formatterExtendedDate = DateTimeFormatter.ofPattern("EEEE, dd.MM.", Locale.GERMANY)
internal val formatterShortDate = DateTimeFormatter.ofPattern("dd.MM.")
/**
 * Unpadded fields joined by slashes, e.g. month 3, day 5, 09:07 gives 3/5/9/7.
 */
internal val formatterTileUrl = DateTimeFormatter.ofPattern("M/d/H/m")
internal val formatterGenericModuleDate = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)
