/*
 * Holds one fixed lookup table from ProfileType to a ProfileViewAttrs built from that same type
 * plus two strings, the first of which is a German label. Several entries share their third
 * string: all pollen types use one value, and HIKING and HIKING_REGION share another.
 */
package de.elletec.wetter.presentation.ui.profile

import de.elletec.wetter.data.model.entities.dto.ProfileType.*

object ProfileViewAttrsProvider {

    // Each key appears once, so no entry overwrites another. A ProfileType constant that is absent
    // from this map yields null on lookup, and getProfileNameByType turns that null into an empty
    // string.
    val profileViewAttrsByType = mapOf(
        HIKING to ProfileViewAttrs(HIKING, "Wandern", "pw_wandern"),
        HIKING_REGION to ProfileViewAttrs(
            HIKING_REGION, "Wanderkarte", "pw_wandern"
        ),
        BBQ to ProfileViewAttrs(BBQ, "Grillen", "pw_grillwetter"),
        SWIMMING to ProfileViewAttrs(SWIMMING, "Baden", "pw_badewetter"),
        POLLEN_MAP to ProfileViewAttrs(
            POLLEN_MAP, "Pollenflugkarte", "pw_pollenwetter"
        ),
        GARDEN to ProfileViewAttrs(GARDEN, "Garten", "pw_gartenwetter"),
        HEALTH to ProfileViewAttrs(
            HEALTH, "Gesundheit", "pw_gesundheitswetter"
        ),
        SNOW to ProfileViewAttrs(SNOW, "Schnee", "pw_schnee"),
        MOON_PHASE to ProfileViewAttrs(
            MOON_PHASE, "Mondphase", "pw_mondphase"
        ),
        POLLEN_ALL to ProfileViewAttrs(POLLEN_ALL, "Pollenflug", "pw_pollenwetter"),
        POLLEN_HAZEL to ProfileViewAttrs(POLLEN_HAZEL, "Haselnuss", "pw_pollenwetter"),
        POLLEN_ALDER to ProfileViewAttrs(POLLEN_ALDER, "Erle", "pw_pollenwetter"),
        POLLEN_ASH to ProfileViewAttrs(POLLEN_ASH, "Esche", "pw_pollenwetter"),
        POLLEN_BIRCH to ProfileViewAttrs(POLLEN_BIRCH, "Birke", "pw_pollenwetter"),
        POLLEN_GRASS to ProfileViewAttrs(POLLEN_GRASS, "Gräser", "pw_pollenwetter"),
        POLLEN_RYE to ProfileViewAttrs(POLLEN_RYE, "Roggen", "pw_pollenwetter"),
        POLLEN_MUGWORT to ProfileViewAttrs(POLLEN_MUGWORT, "Beifuß", "pw_pollenwetter"),
        POLLEN_RAGWEED to ProfileViewAttrs(POLLEN_RAGWEED, "Ambrosia", "pw_pollenwetter")
    )
}
