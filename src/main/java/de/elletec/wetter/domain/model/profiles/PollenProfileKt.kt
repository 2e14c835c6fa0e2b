/*
 * Converts the remote pollen API model into a domain PollenProfile with one daily entry per API
 * data element, kept in order.
 */
package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.remote.model.profiles.PollenProfileApiModel

fun PollenProfileApiModel.mapToDomain(): PollenProfile = PollenProfile(
    data.map {
        // pollenIndex fills the shared index field, and the plant values are copied across
        // unchanged.
        PollenProfile.PollenProfileDailyData(
            dateTime = it.attributes.dateTime,
            index = it.attributes.pollenIndex,
            hazel = it.attributes.hazel,
            alder = it.attributes.alder,
            ash = it.attributes.ash,
            birch = it.attributes.birch,
            grass = it.attributes.grass,
            rye = it.attributes.rye,
            mugwort = it.attributes.mugwort,
            ragweed = it.attributes.ragweed,
        )
    },
)
