/*
 * Declares Room access to the DayBox table per location. It covers inserts for day boxes and their
 * hours, reads of all days or one day joined with their hours, a Flow of that list, and a delete
 * by key.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.DayBoxHoursRoom
import de.elletec.wetter.data.local.room.entity.DayBoxRoom
import de.elletec.wetter.data.local.room.entity.DayBoxWithHoursRoom
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

@Dao
interface DayBoxDao {
    @Insert
    suspend fun insertDayBox(dayBox: DayBoxRoom)

    @Insert
    suspend fun insertDayBoxHours(dayBoxHours: DayBoxHoursRoom)

    @Transaction
    @Query("SELECT * FROM DayBox WHERE `locationKey` = :key")
    suspend fun getDayBoxList(key: LocationKey): List<DayBoxWithHoursRoom>

    /**
     * Matches both location and date, and yields null when no row matches.
     */
    @Transaction
    @Query("SELECT * FROM DayBox WHERE `locationKey` = :key AND `localDate` = :date")
    suspend fun getDayBox(key: LocationKey, date: LocalDate): DayBoxWithHoursRoom?

    @Transaction
    @Query("SELECT * FROM DayBox WHERE `locationKey` = :key")
    fun getDayBoxListFlow(key: LocationKey): Flow<List<DayBoxWithHoursRoom>>

    @Query("DELETE FROM DayBox WHERE `locationKey` = :key")
    suspend fun deleteDayBox(key: LocationKey)
}
