/*
 * Maps a CurrentConditionRoom entity onto CurrentConditionDataModel, copying its four same-named
 * fields one to one.
 */
@file:JvmName("CurrentConditionDataModelKt")

package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom

fun CurrentConditionRoom.mapToDataModel() = CurrentConditionDataModel(
    temperature = temperature,
    weatherSymbol = weatherSymbol,
    sunElevation = sunElevation,
    tApparent = tApparent,
)
