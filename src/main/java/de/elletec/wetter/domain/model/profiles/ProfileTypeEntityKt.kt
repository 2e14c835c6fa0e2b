/*
 * Converts profile types both ways between the data layer's ProfileTypeDataModel and the domain's
 * ProfileTypeEntity. Each function is an exhaustive when over its receiver, with one branch per
 * constant, pairing constants of the same name. So mapToDomain followed by mapToDataModel returns
 * the starting constant. The JvmName annotation fixes the class name under which Java callers see
 * these top-level functions.
 */
@file:JvmName("ProfileTypeEntityKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.model.ProfileTypeDataModel

/**
 * Used where data-layer profile types enter the domain, for example by
 * ProfileWithLocationDataModel.mapToDomain. The when is an expression with no else branch, so a
 * constant added to ProfileTypeDataModel stops this from compiling until it gets its own branch.
 */
fun ProfileTypeDataModel.mapToDomain(): ProfileTypeEntity {
    return when(this) {
        ProfileTypeDataModel.MOON_PHASE -> ProfileTypeEntity.MOON_PHASE
        ProfileTypeDataModel.HIKING -> ProfileTypeEntity.HIKING
        ProfileTypeDataModel.HIKING_REGION -> ProfileTypeEntity.HIKING_REGION
        ProfileTypeDataModel.BBQ -> ProfileTypeEntity.BBQ
        ProfileTypeDataModel.POLLEN_ALL -> ProfileTypeEntity.POLLEN_ALL
        ProfileTypeDataModel.POLLEN_MAP -> ProfileTypeEntity.POLLEN_MAP
        ProfileTypeDataModel.SWIMMING -> ProfileTypeEntity.SWIMMING
        ProfileTypeDataModel.HEALTH -> ProfileTypeEntity.HEALTH
        ProfileTypeDataModel.GARDEN -> ProfileTypeEntity.GARDEN
        ProfileTypeDataModel.SNOW -> ProfileTypeEntity.SNOW
        ProfileTypeDataModel.AIR_QUALITY -> ProfileTypeEntity.AIR_QUALITY
        ProfileTypeDataModel.POLLEN_RAGWEED -> ProfileTypeEntity.POLLEN_RAGWEED
        ProfileTypeDataModel.POLLEN_MUGWORT -> ProfileTypeEntity.POLLEN_MUGWORT
        ProfileTypeDataModel.POLLEN_BIRCH -> ProfileTypeEntity.POLLEN_BIRCH
        ProfileTypeDataModel.POLLEN_ALDER -> ProfileTypeEntity.POLLEN_ALDER
        ProfileTypeDataModel.POLLEN_ASH -> ProfileTypeEntity.POLLEN_ASH
        ProfileTypeDataModel.POLLEN_GRASS -> ProfileTypeEntity.POLLEN_GRASS
        ProfileTypeDataModel.POLLEN_HAZEL -> ProfileTypeEntity.POLLEN_HAZEL
        ProfileTypeDataModel.POLLEN_RYE -> ProfileTypeEntity.POLLEN_RYE
    }
}

/**
 * Reverse of mapToDomain. Keep both functions and both enums in step: a mismatched branch would
 * change a profile type on a round trip, so POLLEN_ASH could come back as a different kind.
 */
fun ProfileTypeEntity.mapToDataModel(): ProfileTypeDataModel {
    return when(this) {
        ProfileTypeEntity.MOON_PHASE -> ProfileTypeDataModel.MOON_PHASE
        ProfileTypeEntity.HIKING -> ProfileTypeDataModel.HIKING
        ProfileTypeEntity.HIKING_REGION -> ProfileTypeDataModel.HIKING_REGION
        ProfileTypeEntity.BBQ -> ProfileTypeDataModel.BBQ
        ProfileTypeEntity.POLLEN_ALL -> ProfileTypeDataModel.POLLEN_ALL
        ProfileTypeEntity.POLLEN_MAP -> ProfileTypeDataModel.POLLEN_MAP
        ProfileTypeEntity.SWIMMING -> ProfileTypeDataModel.SWIMMING
        ProfileTypeEntity.HEALTH -> ProfileTypeDataModel.HEALTH
        ProfileTypeEntity.GARDEN -> ProfileTypeDataModel.GARDEN
        ProfileTypeEntity.SNOW -> ProfileTypeDataModel.SNOW
        ProfileTypeEntity.AIR_QUALITY -> ProfileTypeDataModel.AIR_QUALITY
        ProfileTypeEntity.POLLEN_RAGWEED -> ProfileTypeDataModel.POLLEN_RAGWEED
        ProfileTypeEntity.POLLEN_MUGWORT -> ProfileTypeDataModel.POLLEN_MUGWORT
        ProfileTypeEntity.POLLEN_BIRCH -> ProfileTypeDataModel.POLLEN_BIRCH
        ProfileTypeEntity.POLLEN_ALDER -> ProfileTypeDataModel.POLLEN_ALDER
        ProfileTypeEntity.POLLEN_ASH -> ProfileTypeDataModel.POLLEN_ASH
        ProfileTypeEntity.POLLEN_GRASS -> ProfileTypeDataModel.POLLEN_GRASS
        ProfileTypeEntity.POLLEN_HAZEL -> ProfileTypeDataModel.POLLEN_HAZEL
        ProfileTypeEntity.POLLEN_RYE -> ProfileTypeDataModel.POLLEN_RYE
    }
}
