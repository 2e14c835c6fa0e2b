/*
 * Builds a MoonProfile from the garden API model, with one daily entry for each data item.
 */
@file:JvmName("MoonProfileKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.remote.model.profiles.GardenProfileApiModel

fun GardenProfileApiModel.mapToMoonDomain(): MoonProfile =
    MoonProfile(
        data = data.map {
            // The moon phase value is used directly as the entry's index.
            MoonProfile.MoonProfileDailyData(
                dateTime = it.attributes.dateTime,
                index = it.attributes.moonPhase
            )
        }
    )
