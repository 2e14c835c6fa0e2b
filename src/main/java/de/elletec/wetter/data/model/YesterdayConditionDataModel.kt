/*
 * Copies the tMax value of a stored YesterdayConditionRoom row into a data-layer model through an
 * extension mapper.
 */
package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.room.entity.YesterdayConditionRoom

class YesterdayConditionDataModel(
    val tMax: Double
)

fun YesterdayConditionRoom.mapToDataModel(): YesterdayConditionDataModel =
    YesterdayConditionDataModel(tMax)
