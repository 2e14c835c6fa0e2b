/*
 * Declares data access for weather warnings stored per LocationKey. An overview row is upserted
 * and element rows are inserted, both can be deleted by location key, and the warning list is read
 * back as WarningRoom, either once or as a Flow.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.WarningElementRoom
import de.elletec.wetter.data.local.room.entity.WarningOverviewRoom
import de.elletec.wetter.data.local.room.entity.WarningRoom

import kotlinx.coroutines.flow.Flow

@Dao
interface WarningDao {

    @Upsert
    suspend fun upsertWarningOverview(warning: WarningOverviewRoom)

    @Insert
    suspend fun insertWarningElement(warning: WarningElementRoom)

    @Query("DELETE FROM WarningOverviewRoom where locationKey = :key")
    suspend fun deleteWarningOverview(key: LocationKey)

    @Query("DELETE FROM WarningElementRoom where locationKey = :key")
    suspend fun deleteWarningElements(key: LocationKey)

    @Transaction
    @Query("SELECT * FROM WarningOverviewRoom where locationKey = :key")
    suspend fun getWarningList(key: LocationKey): WarningRoom?

    @Transaction
    @Query("SELECT * FROM WarningOverviewRoom where locationKey = :key")
    fun getWarningListFlow(key: LocationKey): Flow<WarningRoom?>
}
