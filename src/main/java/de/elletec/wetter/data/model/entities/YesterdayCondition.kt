/*
 * Wraps YesterdayConditionData in a single data field marked with @Expose for Gson.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class YesterdayCondition(@Expose val data: YesterdayConditionData)
