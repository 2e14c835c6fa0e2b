/*
 * Holds a fixed, read-only lookup from profile type to its display attributes, built once when the
 * object is first accessed. Each entry repeats its key in the type field, so an attrs value
 * carries its own type wherever it is passed on. A type without an entry yields null from the map.
 */
package de.elletec.wetter.presentation.profile

import de.elletec.wetter.data.model.entities.dto.ProfileType

object ProfileViewAttrsProvider {
    /**
     * Several entries share an iconRound: HIKING and HIKING_REGION use one value, and POLLEN_MAP,
     * POLLEN_ALL and every other POLLEN_ entry share another, so an icon name does not identify a
     * type, while every name here is distinct. A new type needs an entry with a matching key and
     * type field, or getProfileNameByType returns an empty name for it.
     */
    val profileViewAttrsByType: Map<ProfileType, ProfileViewAttrs> = mapOf(
        ProfileType.HIKING to ProfileViewAttrs(
            type = ProfileType.HIKING,
            name = "Wandern",
            iconRound = "pw_wandern",
        ),
        ProfileType.HIKING_REGION to ProfileViewAttrs(
            type = ProfileType.HIKING_REGION,
            name = "Wanderkarte",
            iconRound = "pw_wandern",
        ),
        ProfileType.BBQ to ProfileViewAttrs(
            type = ProfileType.BBQ,
            name = "Grillen",
            iconRound = "pw_grillwetter",
        ),
        ProfileType.SWIMMING to ProfileViewAttrs(
            type = ProfileType.SWIMMING,
            name = "Baden",
            iconRound = "pw_badewetter",
        ),
        ProfileType.POLLEN_MAP to ProfileViewAttrs(
            type = ProfileType.POLLEN_MAP,
            name = "Pollenflugkarte",
            iconRound = "pw_pollenwetter",
        ),
        ProfileType.GARDEN to ProfileViewAttrs(
            type = ProfileType.GARDEN,
            name = "Garten",
            iconRound = "pw_gartenwetter",
        ),
        ProfileType.HEALTH to ProfileViewAttrs(
            type = ProfileType.HEALTH,
            name = "Gesundheit",
            iconRound = "pw_gesundheitswetter",
        ),
        ProfileType.SNOW to ProfileViewAttrs(
            type = ProfileType.SNOW,
            name = "Schnee",
            iconRound = "pw_schnee",
        ),
        ProfileType.MOON_PHASE to ProfileViewAttrs(
            type = ProfileType.MOON_PHASE,
            name = "Mondphase",
            iconRound = "pw_mondphase",
        ),
        ProfileType.POLLEN_ALL to ProfileViewAttrs(
            type = ProfileType.POLLEN_ALL,
            name = "Pollenflug",
            iconRound = "pw_pollenwetter",
        ),
        ProfileType.POLLEN_HAZEL to ProfileViewAttrs(
            type = ProfileType.POLLEN_HAZEL,
            name = "Haselnuss",
            iconRound = "pw_pollenwetter",
        ),
        ProfileType.POLLEN_ALDER to ProfileViewAttrs(
            type = ProfileType.POLLEN_ALDER,
            name = "Erle",
            iconRound = "pw_pollenwetter",
        ),
        ProfileType.POLLEN_ASH to ProfileViewAttrs(
            type = ProfileType.POLLEN_ASH,
            name = "Esche",
            iconRound = "pw_pollenwetter",
        ),
        ProfileType.POLLEN_BIRCH to ProfileViewAttrs(
            type = ProfileType.POLLEN_BIRCH,
            name = "Birke",
            iconRound = "pw_pollenwetter",
        ),
        ProfileType.POLLEN_GRASS to ProfileViewAttrs(
            type = ProfileType.POLLEN_GRASS,
            name = "Gräser",
            iconRound = "pw_pollenwetter",
        ),
        ProfileType.POLLEN_RYE to ProfileViewAttrs(
            type = ProfileType.POLLEN_RYE,
            name = "Roggen",
            iconRound = "pw_pollenwetter",
        ),
        ProfileType.POLLEN_MUGWORT to ProfileViewAttrs(
            type = ProfileType.POLLEN_MUGWORT,
            name = "Beifuß",
            iconRound = "pw_pollenwetter",
        ),
        ProfileType.POLLEN_RAGWEED to ProfileViewAttrs(
            type = ProfileType.POLLEN_RAGWEED,
            name = "Ambrosia",
            iconRound = "pw_pollenwetter",
        ),
    )
}
