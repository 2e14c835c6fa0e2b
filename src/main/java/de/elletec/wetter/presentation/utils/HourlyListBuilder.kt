/*
 * Collects Hourly entries in call order, and each hourly block appends one built entry.
 */
package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.model.entities.Hourly

@DayBoxDsl
class HourlyListBuilder{
    private val hourly = mutableListOf<Hourly>()

    fun hourly(lambda: HourlyBuilder.() -> Unit) {
        hourly.add(HourlyBuilder().apply(lambda).build())
    }

    fun build(): List<Hourly> = hourly
}
