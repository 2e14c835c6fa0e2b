/*
 * Pairs a string id with its YesterdayConditionAttributes, both marked @Expose for Gson.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class YesterdayConditionData(
    @Expose
    val id: String,
    @Expose
    val attributes: YesterdayConditionAttributes
)
