package de.elletec.wetter.data.local.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.elletec.wetter.presentation.profile.ProfileType

/**
 * One row per profile type, so each type is stored once.
 */
@Entity(tableName = "profile")
data class ProfileRoom(
    @PrimaryKey val type: ProfileType,
    // Order of the profile, used for sorting it among other profiles
    val order: Int
)
