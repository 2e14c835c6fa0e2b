/*
 * Maps the remote snow API model to a SnowProfile, one day entry per API data element in order.
 */
package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.remote.model.profiles.SnowProfileApiModel

fun SnowProfileApiModel.mapToDomain(): SnowProfile =
    SnowProfile(
        data.map {
            // skiingIndex becomes the shared index.
            SnowProfile.SnowProfileDayData(
                dateTime = it.attributes.dateTime,
                index = it.attributes.skiingIndex,
                snowDepth = it.attributes.snowDepth,
                freshSnow = it.attributes.freshSnow,
                uvIndex = it.attributes.uvIndex,
            )
        },
    )
