/*
 * Holds current-condition data plus a time zone that defaults to the device zone; only data
 * carries @Expose.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import java.time.ZoneId

data class CurrentCondition(
    @Expose
    val data: CurrentConditionData = CurrentConditionData(),
    var timeZone: ZoneId = ZoneId.systemDefault()
)
