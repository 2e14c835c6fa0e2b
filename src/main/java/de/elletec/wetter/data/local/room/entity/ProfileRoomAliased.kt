package de.elletec.wetter.data.local.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.elletec.wetter.presentation.profile.ProfileType

/**
 * Same table and columns as ProfileRoom, so both classes share rows.
 */
@Entity(tableName = "profile")
data class ProfileRoomAliased(
    @PrimaryKey val type: ProfileType,
    // Order of the profile, used for sorting it among other profiles
    val order: Int
)
