/*
 * Stores a granted flag for each vendor id and offers the rows as a one-shot list or as a Flow
 * that emits again when the table changes. insertAll ignores rows that clash with existing ones
 * rather than overwriting them.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom
import kotlinx.coroutines.flow.Flow

@Dao
interface SourcePointVendorGrantsRoomDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(vendorGrants: List<SourcePointVendorGrantsRoom>)

    @Query("SELECT * FROM SourcePointVendorGrantsRoom")
    suspend fun getVendorGrants(): List<SourcePointVendorGrantsRoom>

    @Query("SELECT * FROM SourcePointVendorGrantsRoom")
    fun getVendorGrantsFlow(): Flow<List<SourcePointVendorGrantsRoom>>

    @Query("DELETE FROM SourcePointVendorGrantsRoom")
    suspend fun deleteAll()
}
