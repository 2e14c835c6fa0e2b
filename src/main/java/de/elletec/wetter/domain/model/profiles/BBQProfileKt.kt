/*
 * Converts a BBQ profile API response into one BBQProfile.
 */
@file:JvmName("BBQProfileKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.remote.model.profiles.BBQProfileApiModel

fun BBQProfileApiModel.mapToDomain(): BBQProfile = BBQProfile(
    data.flatMap { profile ->
        profile.attributes.hourly.map { hourly ->
            BBQProfile.BBQProfileHourlyData(
                hourly.dateTime,
                hourly.bbqIndex
            )
        }
    }
)
