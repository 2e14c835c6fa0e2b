/*
 * Maps the swimming API model to a SwimmingProfile, flattening each data element's hourly list
 * into one list.
 */
package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.remote.model.profiles.SwimmingProfileApiModel

fun SwimmingProfileApiModel.mapToDomain(): SwimmingProfile =
    SwimmingProfile(
        data.flatMap {
            // Two elements of 24 hours each give 48 entries.
            it.attributes.hourly.map {
                SwimmingProfile.SwimmingProfileHourlyData(
                    dateTime = it.dateTime,
                    index = it.swimmingIndex,
                    uvIndex = it.uvIndex,
                    waterTemperature = it.waterTemperature,
                )
            }
        },
    )
