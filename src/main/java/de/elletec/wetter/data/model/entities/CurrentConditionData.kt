/*
 * Ties a condition id to its attributes; both have defaults, so CurrentCondition() needs no
 * arguments.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class CurrentConditionData(@Expose val id: String = "", @Expose val attributes: CurrentConditionAttributes = CurrentConditionAttributes())
