package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import java.time.ZoneId

/**
 * The day box answer of the weather API. timeZone, currentCondition and yesterdayCondition are
 * not part of the answer: the repository sets them after the other requests return.
 */
data class DayBox(
    @Expose val data: List<Data>,
    var timeZone: ZoneId = ZoneId.systemDefault(),
    var currentCondition: CurrentConditionAttributes? = null,
    var yesterdayCondition: YesterdayConditionAttributes? = null
)
