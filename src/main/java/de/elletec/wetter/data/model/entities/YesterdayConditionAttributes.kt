/*
 * Wraps one Double, tMax, marked @Expose for Gson serialization and parsing.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class YesterdayConditionAttributes(
    @Expose
    val tMax: Double
)
