/*
 * Reads and writes LocationRoom rows, each found by its key. Single-row writes go through
 * upsertLocationRoom, which tries an insert first and falls back to an update inside one
 * transaction. The queries fixed to the key 'CurrentLocation' edit that row in place, so they
 * change nothing until it has been inserted. Readers can take one-shot lists or Flows that emit
 * again when the table changes, and existsLocationRoom is built on the single-key lookup.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.LocationRoom
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LocationRoomDao {

    /**
     * Protected, so outside callers write single rows through upsertLocationRoom, which reads this
     * return value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertLocationRoomInternal(locationRoom: LocationRoom): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun updateLocationRoomInternal(locationRoom: LocationRoom)

    /**
     * Touches only the two name columns and leaves the URL and place-name fields of the row as
     * they were, unlike updateLocationWithTrackingInfo.
     */
    @Query("UPDATE LocationRoom SET displayName = :displayName, displayNameExtra = :displayNameExtra where key = 'CurrentLocation'")
    abstract suspend fun updateCurrentLocationName(displayName: String, displayNameExtra: String)

    @Transaction
    open suspend fun upsertLocationRoom(locationRoom: LocationRoom) {
        // An ignored insert returns -1, meaning the row already exists and has to be updated instead
        val insertResult = insertLocationRoomInternal(locationRoom)
        if (insertResult == -1L) {
            updateLocationRoomInternal(locationRoom)
        }
    }

    @Query("UPDATE LocationRoom SET url = :url, continentName = :continentName, countryName = :countryName, stateName = :stateName, cityName = :cityName, displayName = :displayName, displayNameExtra = :displayNameExtra where key = 'CurrentLocation'")
    abstract suspend fun updateLocationWithTrackingInfo(url: String, continentName: String, countryName: String, stateName: String, cityName: String, displayName: String, displayNameExtra: String)

    /**
     * order is backquoted because it is an SQL keyword; a key with no matching row changes
     * nothing.
     */
    @Query("UPDATE LocationRoom SET `order` = :order where key = :key")
    abstract suspend fun updateOrderFor(key: LocationKey, order: Int)

    @Query("SELECT * FROM LocationRoom")
    abstract fun getAllLocationsFlow(): Flow<List<LocationRoom>>

    @Query("SELECT * FROM LocationRoom")
    abstract suspend fun getAllLocations(): List<LocationRoom>

    @Query("SELECT * FROM LocationRoom WHERE key = :key")
    abstract suspend fun getLocationRoom(key: LocationKey): LocationRoom?

    suspend fun existsLocationRoom(key: LocationKey): Boolean = getLocationRoom(key) != null

    @Query("SELECT * FROM LocationRoom WHERE key = :key")
    abstract fun getLocationRoomFlow(key: LocationKey): Flow<LocationRoom?>

    @Query("DELETE FROM LocationRoom WHERE key = :key")
    abstract suspend fun deleteLocationRoom(key: LocationKey)

    /**
     * When several fixed locations share a geohash, LIMIT 1 returns just one of them and no ORDER
     * BY decides which; null when none match.
     */
    @Query("SELECT * FROM LocationRoom WHERE type = 'FixedLocation' AND geoHash = :geoHash LIMIT 1")
    abstract fun getFirstFixedLocationWithGeoHash(geoHash: String): LocationRoom?
}
