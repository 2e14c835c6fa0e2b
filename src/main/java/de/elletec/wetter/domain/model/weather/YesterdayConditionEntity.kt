/*
 * Domain value holding one tMax number, filled from YesterdayConditionDataModel.
 */
package de.elletec.wetter.domain.model.weather

data class YesterdayConditionEntity(
    val tMax: Double,
)
