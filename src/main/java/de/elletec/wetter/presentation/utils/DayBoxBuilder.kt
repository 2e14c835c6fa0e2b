/*
 * Assembles a DayBox from a zone ID, an optional yesterday condition and a data list, each
 * supplied through its own lambda before build() is called.
 */
package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.model.entities.CurrentConditionAttributes
import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.YesterdayConditionAttributes
import java.time.ZoneId

@DayBoxDsl
class DayBoxBuilder {
    /**
     * Stays null when yesterdayCondition() is never called, and build() passes that null through.
     */
    private var yesterdayConditionAttributes: YesterdayConditionAttributes? = null
    private val data = mutableListOf<Data>()
    private var timeZone = ""

    fun yesterdayCondition(lambda: () -> YesterdayConditionAttributes) {
        yesterdayConditionAttributes = lambda()
    }

    fun timeZone(lambda: () -> String) {
        timeZone = lambda()
    }

    fun datalist(lambda: DataListBuilder.() -> Unit) {
        val dataListBuilder = DataListBuilder()
        lambda(dataListBuilder)
        data.addAll(dataListBuilder.build())
    }

    /**
     * Current conditions are always a fresh default CurrentConditionAttributes; timeZone must be a
     * valid zone ID, and repeated datalist calls accumulate.
     */
    fun build() = DayBox(
        data,
        ZoneId.of(timeZone),
        CurrentConditionAttributes(),
        yesterdayConditionAttributes
    )
}
