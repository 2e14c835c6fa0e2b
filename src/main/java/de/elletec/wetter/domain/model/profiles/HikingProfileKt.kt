/*
 * Converts the remote hiking API model into a HikingProfile by flattening the hourly lists of
 * every API data item into one list.
 */
@file:JvmName("HikingProfileKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.remote.model.profiles.HikingProfileApiModel

fun HikingProfileApiModel.mapToDomain(): HikingProfile {
    return HikingProfile(
        data = data.flatMap {
            // Entries keep API order, so two data items with 24 hourly values each give 48
            // entries, with the first item's hours first, and hikingIndex becomes the domain
            // index.
            it.attributes.hourly.map { hourly ->
                HikingProfile.HikingProfileHourlyData(
                    dateTime = hourly.dateTime,
                    index = hourly.hikingIndex,
                    sunTemperature = hourly.sunTemperature,
                    shadowTemperature = hourly.shadowTemperature,
                    visibility = hourly.visibility
                )
            }
        }
    )
}
