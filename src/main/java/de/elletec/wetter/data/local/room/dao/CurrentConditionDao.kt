/*
 * Declares Room access to the CurrentCondition table, keyed by locationKey: a blocking upsert, a
 * one-shot suspend read, a Flow that re-reads on table changes, and a suspend delete.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom
import kotlinx.coroutines.flow.Flow

@Dao
interface CurrentConditionDao {
    /**
     * This is not a suspend function, so it blocks the calling thread until the write finishes.
     */
    @Upsert
    fun upsertCurrentCondition(currentCondition: CurrentConditionRoom)

    @Query("SELECT * FROM CurrentCondition WHERE `locationKey` = :key")
    suspend fun getCurrentCondition(key: LocationKey): CurrentConditionRoom?

    @Query("SELECT * FROM CurrentCondition WHERE `locationKey` = :key")
    fun getCurrentConditionFlow(key: LocationKey): Flow<CurrentConditionRoom?>

    @Query("DELETE FROM CurrentCondition WHERE `locationKey` = :key")
    suspend fun deleteCurrentCondition(key: LocationKey)
}
