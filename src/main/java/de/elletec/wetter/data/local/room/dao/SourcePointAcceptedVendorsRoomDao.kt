/*
 * Stores accepted vendor names and answers membership checks; insertAll ignores rows that clash
 * with existing ones instead of failing, and deleteAll empties the table.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.elletec.wetter.data.local.room.entity.SourcePointAcceptedVendorsRoom

@Dao
interface SourcePointAcceptedVendorsRoomDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(acceptedVendors: List<SourcePointAcceptedVendorsRoom>)

    @Query("SELECT EXISTS(SELECT * FROM SourcePointAcceptedVendorsRoom WHERE acceptedVendor = :vendor)")
    suspend fun isVendorAccepted(vendor: String): Boolean

    @Query("DELETE FROM SourcePointAcceptedVendorsRoom")
    suspend fun deleteAll()
}
