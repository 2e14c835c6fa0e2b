/*
 * Converts a data-layer profile record to domain form by mapping its type and each location in
 * list order; an empty list stays empty.
 */
@file:JvmName("ProfileWithLocationEntityKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.model.ProfileWithLocationDataModel
import de.elletec.wetter.domain.model.locations.mapToDomain

fun ProfileWithLocationDataModel.mapToDomain(): ProfileWithLocationEntity {
    return ProfileWithLocationEntity(
        type = type.mapToDomain(),
        locations = locations.map { it.mapToDomain() }
    )
}
