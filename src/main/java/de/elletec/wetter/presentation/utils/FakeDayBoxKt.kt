/*
 * Runs the block on a new DayBoxBuilder, then returns its build.
 */
package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.model.entities.DayBox

fun daybox(init: DayBoxBuilder.() -> Unit): DayBox = DayBoxBuilder().apply(init).build()
