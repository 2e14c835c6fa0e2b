/*
 * Lists the kinds of profile entries and groups them into fixed EnumSet-backed sets, which the
 * extension functions in ProfileTypeKt query for Germany-only availability, clickability,
 * line-less rendering and pollen membership. The sets are built once in the companion object.
 */
package de.elletec.wetter.data.model.entities.dto

import java.util.EnumSet

enum class ProfileType {
    MOON_PHASE,
    HIKING,
    HIKING_REGION,
    BBQ,
    POLLEN_ALL,
    POLLEN_MAP,
    SWIMMING,
    HEALTH,
    GARDEN,
    SNOW,
    POLLEN_RAGWEED,
    POLLEN_MUGWORT,
    POLLEN_BIRCH,
    POLLEN_ALDER,
    POLLEN_ASH,
    POLLEN_GRASS,
    POLLEN_HAZEL,
    POLLEN_RYE;

    companion object {
        /**
         * Holds HEALTH, POLLEN_MAP and every member of pollenTypes, so a new pollen entry has to
         * be added to this set, typesWithoutLine and pollenTypes by hand.
         */
        val typesOnlyAllowedInGermany: Set<ProfileType> = EnumSet.of(
            HEALTH,
            POLLEN_MAP,
            POLLEN_ALL,
            POLLEN_HAZEL,
            POLLEN_ALDER,
            POLLEN_ASH,
            POLLEN_BIRCH,
            POLLEN_GRASS,
            POLLEN_RYE,
            POLLEN_MUGWORT,
            POLLEN_RAGWEED
        )

        val notClickableTypes: Set<ProfileType> = EnumSet.of(
            BBQ
        )

        /**
         * Matches the Germany-only set except that POLLEN_MAP is left out.
         */
        val typesWithoutLine: Set<ProfileType> = EnumSet.of(
            HEALTH,
            POLLEN_ALL,
            POLLEN_HAZEL,
            POLLEN_ALDER,
            POLLEN_ASH,
            POLLEN_BIRCH,
            POLLEN_GRASS,
            POLLEN_RYE,
            POLLEN_MUGWORT,
            POLLEN_RAGWEED
        )

        /**
         * POLLEN_MAP is not included, so isPollenType() returns false for it.
         */
        val pollenTypes: Set<ProfileType> = EnumSet.of(
            POLLEN_ALL,
            POLLEN_HAZEL,
            POLLEN_ALDER,
            POLLEN_ASH,
            POLLEN_BIRCH,
            POLLEN_GRASS,
            POLLEN_RYE,
            POLLEN_MUGWORT,
            POLLEN_RAGWEED
        )
    }
}
