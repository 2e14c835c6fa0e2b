/*
 * Wraps the Room DAOs for day boxes with their hour rows, warnings, current conditions and
 * yesterday conditions, all keyed by location, and moves every call onto the injected dispatcher.
 * Suspend getters return the stored row, or null when nothing is stored. Flow getters pass each
 * DAO flow through toResultFlow, then replace a Success whose data is null with
 * Error(LocalDataError.NO_ENTRY), so collectors get either real data or an error. Writes that
 * touch several rows run inside one Room transaction, deleting the location's old rows before
 * inserting the new ones.
 */
package de.elletec.wetter.data.local.room.datasource

import androidx.room.withTransaction
import de.elletec.wetter.data.local.model.LocalDataError
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.AppDatabase
import de.elletec.wetter.data.local.room.dao.CurrentConditionDao
import de.elletec.wetter.data.local.room.dao.DayBoxDao
import de.elletec.wetter.data.local.room.dao.WarningDao
import de.elletec.wetter.data.local.room.dao.YesterdayConditionDao
import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom
import de.elletec.wetter.data.local.room.entity.DayBoxHoursRoom
import de.elletec.wetter.data.local.room.entity.DayBoxRoom
import de.elletec.wetter.data.local.room.entity.DayBoxWithHoursRoom
import de.elletec.wetter.data.local.room.entity.WarningRoom
import de.elletec.wetter.data.local.room.entity.YesterdayConditionRoom
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.Result.Error
import de.elletec.wetter.data.model.Result.Success
import de.elletec.wetter.data.model.toResultFlow
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

@Singleton
class WeatherRoomDataSource @Inject constructor(
    private val appDatabase: AppDatabase,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * The DAOs are fetched once when the singleton is built and reused for every call.
     */
    private val dayBoxDao: DayBoxDao = appDatabase.dayBoxRoomDao()
    private val warningDao: WarningDao = appDatabase.warningRoomDao()
    private val currentConditionDao: CurrentConditionDao = appDatabase.currentConditionRoomDao()
    private val yesterdayConditionDao: YesterdayConditionDao = appDatabase.yesterdayConditionRoomDao()

    suspend fun getDayBox(
        locationKey: LocationKey,
        date: LocalDate
    ): DayBoxWithHoursRoom? = withContext(dispatcher) {
        dayBoxDao.getDayBox(
            key = locationKey,
            date = date
        )
    }

    suspend fun getDayBoxList(
        locationKey: LocationKey
    ): List<DayBoxWithHoursRoom>? = withContext(dispatcher) {
        // An empty list is turned into null, so a caller checks only for null to detect "no day
        // boxes stored".
        dayBoxDao.getDayBoxList(key = locationKey).run {
            if (this.isEmpty()) {
                null
            } else {
                this
            }
        }
    }

    /**
     * Empty DAO emissions become null in the first map, and the second map turns that into
     * Error(NO_ENTRY). For example, an emitted [] leads to an Error, while a one-element list
     * leads to Success(list). The trailing flowOn puts the DAO flow and both maps on the
     * dispatcher.
     */
    fun getDayBoxListFlow(
        locationKey: LocationKey
    ): Flow<Result<List<DayBoxWithHoursRoom>>> = dayBoxDao.getDayBoxListFlow(key = locationKey)
        .map { dayBoxWithHoursList ->
            if (dayBoxWithHoursList.isEmpty()) {
                null
            } else {
                dayBoxWithHoursList
            }
        }
        .toResultFlow("Error while fetching daybox with key $locationKey")
        .map { result ->
            when (result) {
                is Error -> Error(result.error)
                is Success -> {
                    // A null payload becomes Error(NO_ENTRY), so no Success ever carries null.
                    result.data?.let(::Success) ?: Error(LocalDataError.NO_ENTRY)
                }
            }
        }.flowOn(dispatcher)

    suspend fun deleteDayBox(locationKey: LocationKey) = withContext(dispatcher) {
        dayBoxDao.deleteDayBox(locationKey)
    }

    suspend fun upsertDayBoxList(
        locationKey: LocationKey,
        dayBoxList: List<DayBoxRoom>,
        dayBoxHoursRoom: List<DayBoxHoursRoom>
    ) = withContext(dispatcher) {
        // The delete, box inserts and hour inserts commit together. If any insert throws, the
        // transaction rolls back and the previous boxes stay. Deleting first means a box missing
        // from the new list does not survive. For example, stored dates A and B replaced by a list
        // with only B leaves just B.
        appDatabase.withTransaction {
            dayBoxDao.deleteDayBox(key = locationKey)
            dayBoxList.forEach { dayBoxDao.insertDayBox(it) }
            // Hour rows are inserted only after all day boxes for the location have been written.
            dayBoxHoursRoom.forEach { dayBoxDao.insertDayBoxHours(it) }
        }
    }


    suspend fun getWarningList(locationKey: LocationKey): WarningRoom? = withContext(dispatcher) {
        warningDao.getWarningList(locationKey)
    }

    fun getWarningListFlow(
        locationKey: LocationKey
    ): Flow<Result<WarningRoom>> = warningDao.getWarningListFlow(key = locationKey)
        .toResultFlow("Error while fetching warnings with key $locationKey")
        .map { result ->
        when (result) {
            is Error -> Error(result.error)
            is Success -> result.data?.let(::Success) ?: Error(LocalDataError.NO_ENTRY)
        }
    }.flowOn(dispatcher)

    suspend fun upsertWarning(warningRoom: WarningRoom) = withContext(dispatcher) {
        // The overview row is upserted first. Then every existing element for that overview's
        // locationKey is removed before the new elements are inserted, so the stored list matches
        // warningList exactly rather than merging with it.
        appDatabase.withTransaction {
            warningDao.upsertWarningOverview(warningRoom.warningOverview)
            // remove all previous warning list elements for this location
            warningDao.deleteWarningElements(warningRoom.warningOverview.locationKey)
            warningRoom.warningList.forEach { warningDao.insertWarningElement(it) }
        }
    }

    suspend fun deleteWarnings(locationKey: LocationKey) = withContext(dispatcher) {
        // Only the warning overview delete is called here.
        warningDao.deleteWarningOverview(locationKey)
    }

    suspend fun getCurrentCondition(
        locationKey: LocationKey
    ): CurrentConditionRoom?= withContext(dispatcher) {
        currentConditionDao.getCurrentCondition(locationKey)
    }

    /**
     * Here flowOn sits before toResultFlow, so only the DAO flow runs on the dispatcher. Result
     * wrapping and the NO_ENTRY mapping run in the collector's context.
     */
    fun getCurrentConditionFlow(
        locationKey: LocationKey
    ): Flow<Result<CurrentConditionRoom>> = currentConditionDao.getCurrentConditionFlow(locationKey)
        .flowOn(dispatcher)
        .toResultFlow("Error while fetching current condition with key $locationKey")
        .map { result ->
        when (result) {
            is Error -> Error(result.error)
            is Success -> result.data?.let(::Success) ?: Error(LocalDataError.NO_ENTRY)
        }
    }

    /**
     * This is a single DAO call, so unlike the list writes it is not wrapped in a transaction.
     */
    suspend fun upsertCurrentCondition(currentConditionRoom: CurrentConditionRoom) = withContext(dispatcher) {
        currentConditionDao.upsertCurrentCondition(currentConditionRoom)
    }


    suspend fun deleteCurrentCondition(locationKey: LocationKey) = withContext(dispatcher) {
        currentConditionDao.deleteCurrentCondition(locationKey)
    }

    suspend fun getYesterdayCondition(
        locationKey: LocationKey
    ): YesterdayConditionRoom? = withContext(dispatcher) {
        yesterdayConditionDao.getYesterdayCondition(locationKey)
    }

    /**
     * As with current conditions, flowOn applies only to the DAO flow. A null row is reported as
     * Error(NO_ENTRY).
     */
    fun getYesterdayConditionFlow(
        locationKey: LocationKey
    ): Flow<Result<YesterdayConditionRoom>> = yesterdayConditionDao.getYesterdayConditionFlow(
        key = locationKey
    ).flowOn(dispatcher)
        .toResultFlow("Error while fetching yesterday condition with key $locationKey")
        .map { result ->
        when (result) {
            is Error -> Error(result.error)
            is Success -> result.data?.let(::Success) ?: Error(LocalDataError.NO_ENTRY)
        }
    }

    /**
     * This writes one row through the DAO's upsert, with no prior delete.
     */
    suspend fun upsertYesterdayCondition(yesterdayConditionRoom: YesterdayConditionRoom) = withContext(dispatcher) {
        yesterdayConditionDao.upsertYesterdayCondition(yesterdayConditionRoom)
    }


    /**
     * This delete is a single DAO call and runs outside any transaction.
     */
    suspend fun deleteYesterdayCondition(locationKey: LocationKey) = withContext(dispatcher) {
        yesterdayConditionDao.deleteYesterdayCondition(locationKey)
    }
}
