/*
 * Pairs a profile type with its stored locations, which Room fills by matching type to key through
 * the ProfileLocationCrossRef join table.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Junction
import androidx.room.Relation
import de.elletec.wetter.presentation.profile.ProfileType

data class ProfileWithLocations(
    val type: ProfileType,
    @Relation(
        parentColumn = "type",
        entityColumn = "key",
        associateBy = Junction(ProfileLocationCrossRef::class, entityColumn = "locationKey")
    )
    val locations: List<LocationRoom>,
)
