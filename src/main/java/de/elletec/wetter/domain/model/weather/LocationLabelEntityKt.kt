/*
 * Builds a label from a LocationEntity by copying its display name and its optional extra display
 * name.
 */
@file:JvmName("LocationLabelEntityKt")

package de.elletec.wetter.domain.model.weather

import de.elletec.wetter.domain.model.locations.LocationEntity

fun LocationEntity.label(): LocationLabelEntity {
    return LocationLabelEntity(
        main = displayName,
        extra = displayNameExtra
    )
}
