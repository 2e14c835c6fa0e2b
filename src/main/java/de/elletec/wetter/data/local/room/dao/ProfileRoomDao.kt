/*
 * Keeps profiles and their link rows in ProfileLocationRoom, which tie a profile type to location
 * keys with an order. The map-returning reads give profiles mapped to their LocationRoom lists,
 * either once or as a Flow. Cleanup takes two steps: deleteLocationsForProfile drops links whose
 * key is gone from LocationRoom, and deleteProfilesWithEmptyLocations then removes profiles left
 * with no link. Calling them in that order leaves no profile without links.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.local.room.entity.ProfileRoom
import de.elletec.wetter.data.local.room.entity.ProfileRoomAliased
import de.elletec.wetter.presentation.profile.ProfileType
import kotlinx.coroutines.flow.Flow

@Dao
interface ProfileRoomDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(profile: ProfileRoom)

    /**
     * Written as a raw query, so no conflict strategy applies to it, unlike insertProfile.
     */
    @Query("INSERT INTO ProfileLocationRoom(profileType, locationKey, `order`) VALUES (:type, :locationKey, :order)")
    suspend fun insertProfileLocation(type: ProfileType, locationKey: LocationKey, order: Int)

    @Transaction
    @Query("SELECT * FROM ProfileRoom")
    suspend fun getProfilesWithLocations(): Map<ProfileRoomAliased, List<LocationRoom>>

    @Transaction
    @Query("SELECT * FROM ProfileRoom WHERE type = :type")
    suspend fun getProfileWithLocationsByType(type: ProfileType): Map<ProfileRoomAliased, List<LocationRoom>>

    @Transaction
    @Query("SELECT * FROM ProfileRoom")
    fun getProfilesWithLocationsFlow(): Flow<Map<ProfileRoomAliased, List<LocationRoom>>>

    /**
     * Only keys still present in LocationRoom come back, since the inner joins drop links to
     * missing locations; nothing sorts by the order column.
     */
    @Transaction
    @Query("SELECT LocationRoom.key FROM ProfileRoom INNER JOIN ProfileLocationRoom ON ProfileRoom.type = ProfileLocationRoom.profileType INNER JOIN LocationRoom ON ProfileLocationRoom.locationKey = LocationRoom.key WHERE ProfileRoom.type = :type")
    suspend fun getLocationKeysByProfileType(type: ProfileType): List<LocationKey>

    @Query("DELETE FROM ProfileRoom")
    suspend fun deleteProfiles()

    @Query("DELETE FROM ProfileRoom WHERE type NOT IN (SELECT profileType FROM ProfileLocationRoom)")
    suspend fun deleteProfilesWithEmptyLocations()

    @Query("DELETE FROM ProfileLocationRoom WHERE profileType = :type AND locationKey NOT IN (SELECT key FROM LocationRoom)")
    suspend fun deleteLocationsForProfile(type: ProfileType)
}
