/*
 * Converts a garden profile API response into a GardenProfile.
 */
@file:JvmName("GardenProfileKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.remote.model.profiles.GardenProfileApiModel

fun GardenProfileApiModel.mapToDomain(): GardenProfile = GardenProfile(
    data.map { profile ->
        GardenProfile.GardenProfileDailyData(
            profile.attributes.dateTime,
            profile.attributes.gardeningIndex,
            profile.attributes.soilFrost,
            profile.attributes.moonPhase,
            profile.attributes.soilTemperature,
            profile.attributes.watering,
            profile.attributes.sunHours,
            profile.attributes.sowing,
        )
    }
)
