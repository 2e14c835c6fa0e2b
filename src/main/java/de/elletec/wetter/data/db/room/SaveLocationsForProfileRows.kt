/*
 * Replaces a profile's location rows by clearing them, then inserting each key with its list index
 * as its position.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.presentation.profile.ProfileType
import android.database.sqlite.SQLiteConstraintException
import timber.log.Timber

suspend fun DBRoomHelper.saveLocationsForProfileRows(type: ProfileType, locations: List<LocationKey>) =
    profilesRoomDao.run {
        deleteLocationsForProfile(type)

        locations.forEachIndexed { i, locationKey ->
            try {
                insertProfileLocation(type, locationKey, i)
            } catch (e: SQLiteConstraintException) {
                Timber.w(e, "Trying to insert non-existent location for profile: $locationKey.")
            }
        }
    }
