/*
 * Holds current weather readings, each nullable so missing values pass through unchanged.
 */
package de.elletec.wetter.domain.model.weather

data class CurrentConditionEntity(
    val temperature: Double?,
    val weatherSymbol: String?,
    val sunElevation: Double?,
    val tApparent: Double?
)
