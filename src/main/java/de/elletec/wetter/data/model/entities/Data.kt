/*
 * Pairs required day box attributes and id with a time zone that defaults to the device's.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import java.time.ZoneId

data class Data(@Expose val attributes: DayBoxAttributes, @Expose val id: String, var timeZone: ZoneId = ZoneId.systemDefault())
