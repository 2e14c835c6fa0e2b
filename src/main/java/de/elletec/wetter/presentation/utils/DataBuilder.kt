/*
 * Collects a zone ID, an id and day attributes through lambdas, then build() combines them into
 * one Data.
 */
package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.DayBoxAttributes
import java.time.ZoneId

@DayBoxDsl
class DataBuilder {
    /**
     * These defaults are used when attributes() is never called.
     */
    private var attributes = DayBoxAttributes(emptyList(), 0.0, 0.0, 0.0, 0, 0.0, 0.0, "", "", "", 0.0, 0.0, 0.0, 0.0, 0.0)
    private var id = ""
    private var timeZone = ""

    fun timeZone(lambda: () -> String) {
        timeZone = lambda()
    }

    fun id(lambda: () -> String) {
        id = lambda()
    }

    fun attributes(lambda: DayBoxAttributesBuilder.() -> Unit) {
        val dayBoxAttributesBuilder = DayBoxAttributesBuilder()
        lambda(dayBoxAttributesBuilder)
        attributes = dayBoxAttributesBuilder.build()
    }

    /**
     * timeZone must hold a valid zone ID by now, because ZoneId.of parses it here.
     */
    fun build() = Data(attributes, id, ZoneId.of(timeZone))
}
