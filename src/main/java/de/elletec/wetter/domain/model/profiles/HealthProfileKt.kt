/*
 * Converts the remote health API model into a HealthProfile, producing one daily entry for each
 * API data item, in the same order.
 */
@file:JvmName("HealthProfileKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.remote.model.profiles.HealthProfileApiModel

fun HealthProfileApiModel.mapToDomain(): HealthProfile =
    HealthProfile(
        data = data.map {
            // The domain index is taken from coldIndex, and the mosquito value is converted to
            // Double to fit the domain field.
            HealthProfile.HealthProfileDailyData(
                dateTime = it.attributes.dateTime,
                index = it.attributes.coldIndex,
                pollenIndex = it.attributes.pollenIndex,
                uvIndex = it.attributes.uvIndex,
                heatIndex = it.attributes.heatIndex,
                mosquitoes = it.attributes.mosquitoes.toDouble()
            )
        }
    )
