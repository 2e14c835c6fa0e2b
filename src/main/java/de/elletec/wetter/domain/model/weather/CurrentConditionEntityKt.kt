/*
 * Converts both the remote API model and the data-layer model of current conditions into one
 * domain entity, copying each field without conversion.
 */
@file:JvmName("CurrentConditionEntityKt")

package de.elletec.wetter.domain.model.weather

import de.elletec.wetter.data.model.CurrentConditionDataModel
import de.elletec.wetter.data.remote.model.weather.CurrentConditionApiModel

/**
 * Reads every value from the nested data.attributes object, so nulls stay null.
 */
fun CurrentConditionApiModel.mapToDomain(): CurrentConditionEntity = CurrentConditionEntity(
    temperature = data.attributes.temperature,
    weatherSymbol = data.attributes.weatherSymbol,
    sunElevation = data.attributes.sunElevation,
    tApparent = data.attributes.tApparent
)

/**
 * Fields map one-to-one by name.
 */
fun CurrentConditionDataModel.mapToDomain(): CurrentConditionEntity = CurrentConditionEntity(
    temperature = temperature,
    weatherSymbol = weatherSymbol,
    sunElevation = sunElevation,
    tApparent = tApparent
)
