/*
 * Only data is marked with @Expose, so Gson filtering on @Expose drops the mutable, unannotated
 * fields.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

import java.time.ZoneId

data class WearSyncDayBox(
    @Expose val data: List<Data>,
    var timeZone: ZoneId,
    var currentCondition: CurrentConditionAttributes?,
    var displayName: String?
)
