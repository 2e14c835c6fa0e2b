/*
 * Gives Room access to the location table. Rows can be read as a one-shot list, as a Flow that
 * emits again on table changes, or by key, and single columns can be updated in place. Keys are
 * bound through the LocationKey converter, so special rows match their stored strings such as
 * '_current'. Whole rows are written through upsertLocationRoom.
 */
package de.elletec.wetter.data.db.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LocationRoomDao {
    @Query("SELECT * FROM location")
    abstract fun getAllLocationsFlow(): Flow<List<LocationRoom>>

    @Query("SELECT * FROM location")
    abstract suspend fun getAllLocations(): List<LocationRoom>

    @Query("SELECT * FROM location WHERE `key` = :key")
    abstract suspend fun getLocationRoom(key: LocationKey): LocationRoom?

    @Query("SELECT * FROM location WHERE geoHash = :geoHash AND `key` != '_current' LIMIT 1")
    abstract fun getFirstFixedLocationWithGeoHash(geoHash: String): LocationRoom?

    @Query("UPDATE location SET `order` = :order WHERE `key` = :key")
    abstract suspend fun updateOrderFor(key: LocationKey, order: Int)

    @Query("DELETE FROM location WHERE `key` = :key")
    abstract suspend fun deleteLocationRoom(key: LocationKey)

    // Inserts the row, or updates it when a row with the same key already exists
    open suspend fun upsertLocationRoom(locationRoom: LocationRoom) {
        // Room returns -1 when the IGNORE strategy skips the insert because a row with this key
        // already exists. The update then overwrites every column of that row, matched by key.
        if (insertLocationRoomInternal(locationRoom) == -1L)
            updateLocationRoomInternal(locationRoom)
    }

    @Update(entity = LocationRoom::class)
    protected abstract suspend fun updateLocationRoomInternal(locationRoom: LocationRoom)

    @Insert(entity = LocationRoom::class, onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertLocationRoomInternal(locationRoom: LocationRoom): Long

    @Query(
        """
        UPDATE 
        location 
        SET geoHash = :geoHash, 
        displayName = :displayName,
        displayNameExtra = :displayNameExtra, 
        latitude = :latitude, 
        longitude = :longitude, 
        timeZone = :timeZone,
        lastGpsUpdate = :lastGpsUpdate 
        WHERE `key` = '_current'
        """
    )
    /**
     * Only the '_current' row changes, and its order, header weather values and sun elevation stay
     * as they were. Nothing happens if that row does not exist yet.
     */
    abstract suspend fun updateCurrentLocationLocation(
        geoHash: String,
        displayName: String,
        displayNameExtra: String,
        latitude: Double,
        longitude: Double,
        timeZone: ZoneId,
        lastGpsUpdate: Instant,
    )

    @Query(
        """
        UPDATE 
        location 
        SET currentTemperature = :currentTemperature, 
        currentConditionIcon = :currentConditionIcon, 
        sunElevation = :sunElevation
        WHERE geoHash = :geoHash
        """
    )
    /**
     * Rows are matched by geohash, not by key, so a favorite and the current location that share a
     * geohash both get the same header values.
     */
    abstract suspend fun updateLocationHeader(
        geoHash: String,
        currentTemperature: String,
        currentConditionIcon: String,
        sunElevation: Double,
    )

    suspend fun existsLocationRoom(key: LocationKey) = getLocationRoom(key) != null
}
