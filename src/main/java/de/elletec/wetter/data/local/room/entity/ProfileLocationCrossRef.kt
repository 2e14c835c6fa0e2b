package de.elletec.wetter.data.local.room.entity

import androidx.room.Entity
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.profile.ProfileType

/**
 * The composite key lets a location appear at most once per profile type.
 */
@Entity(primaryKeys = ["locationKey", "type"])
data class ProfileLocationCrossRef(
    val locationKey: LocationKey,
    val type: ProfileType,
    val orderForType: Int // The order of the locations in the profile (not global)
)
