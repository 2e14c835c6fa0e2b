/*
 * Immutable value type whose four fields carry Gson's @Expose, so they stay included when Gson
 * skips unannotated fields.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class WeatherWarningSeverity (@Expose val id: Int,
                                   @Expose val label: String,
                                   @Expose val labelPlural: String,
                                   @Expose val prio: Int
)
