/*
 * Immutable value holder for current conditions; each field may be null.
 */
package de.elletec.wetter.data.model

data class CurrentConditionDataModel(
    val temperature: Double?,
    val weatherSymbol: String?,
    val sunElevation: Double?,
    val tApparent: Double?,
)
