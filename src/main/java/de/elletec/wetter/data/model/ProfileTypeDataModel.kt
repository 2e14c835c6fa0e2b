/*
 * Lists the profile kinds; stored profile types are converted to these by constant name, so each
 * stored name needs a matching constant here.
 */
package de.elletec.wetter.data.model

enum class ProfileTypeDataModel {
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
    AIR_QUALITY,
    POLLEN_RAGWEED,
    POLLEN_MUGWORT,
    POLLEN_BIRCH,
    POLLEN_ALDER,
    POLLEN_ASH,
    POLLEN_GRASS,
    POLLEN_HAZEL,
    POLLEN_RYE
}
