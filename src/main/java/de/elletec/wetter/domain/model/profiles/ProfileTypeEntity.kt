/*
 * Domain-layer profile kinds; each constant maps one-to-one to a same-named ProfileTypeDataModel
 * constant through mapToDomain and mapToDataModel.
 */
package de.elletec.wetter.domain.model.profiles

enum class ProfileTypeEntity {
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
    POLLEN_RYE;
}
