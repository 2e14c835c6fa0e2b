/*
 * Builds the domain entity by copying tMax from the data model unchanged.
 */
package de.elletec.wetter.domain.model.weather

import de.elletec.wetter.data.model.YesterdayConditionDataModel

fun YesterdayConditionDataModel.mapToDomain() = YesterdayConditionEntity(
    tMax = tMax
)
