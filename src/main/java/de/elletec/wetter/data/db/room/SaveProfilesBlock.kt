package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.room.entity.ProfileRoom

import de.elletec.wetter.presentation.profile.ProfileType

/**
 * Deletes all profiles and inserts them again with their location keys.
 *
 * The order of each profile is its index in [profiles].
 */
internal suspend fun DBRoomHelper.saveProfilesBlock(profiles: List<ProfileType>) {
    // First get the location keys of each profile
    val profileEntries = profiles.map { profile ->
        val locationKeys = profilesRoomDao.getLocationKeysByProfileType(profile)
        // Keys must be read before deleteProfiles, which also removes the location associations;
        // each key keeps its index in the fetched list as position.
        profile to locationKeys
    }

    // Delete all profiles and their location associations
    profilesRoomDao.deleteProfiles()

    // Iterate through the retrieved entries and insert them back into the database,
    // in the order of the given list
    profileEntries.forEachIndexed { index, (profile, locationKeys) ->
        // Insert the profile with the new order index
        profilesRoomDao.insertProfile(ProfileRoom(profile, index))

        // And insert its location keys
        locationKeys.forEachIndexed { position, locationKey ->
            profilesRoomDao.insertProfileLocation(profile, locationKey, position)
        }
    }
}
