/*
 * Wraps a Room location DAO so every query and write runs on the injected dispatcher. Reads come
 * either as one-shot suspend calls or as flows, and both shapes are turned into Result values,
 * with a missing row or an empty list reported as NO_ENTRY. Writes that touch the order column run
 * inside appDatabase.withTransaction. They read all rows, then rewrite order values so they match
 * list positions, or shift them to open a slot.
 */
package de.elletec.wetter.data.local.room.datasource

import androidx.room.withTransaction
import de.elletec.wetter.data.local.model.LocalDataError
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.getLocalDataError
import de.elletec.wetter.data.local.room.AppDatabase
import de.elletec.wetter.data.local.room.dao.LocationRoomDao
import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.toResult
import de.elletec.wetter.data.model.toResultFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class LocationRoomDataSource @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase,
) {

    /**
     * Taken once from the same AppDatabase used for withTransaction, so DAO calls made inside
     * those blocks join that transaction.
     */
    private val locationRoomDao: LocationRoomDao = appDatabase.locationRoomDao()

    @Suppress("TooGenericExceptionCaught")
    suspend fun getAllLocations(): Result<List<LocationRoom>> =
        withContext(dispatcher) {
            try {
                Result.Success(locationRoomDao.getAllLocations())
            } catch (e: Exception) {
                Timber.e(e, "Error while fetching all room locations")
                // Failures are logged and mapped through getLocalDataError instead of thrown, so
                // callers only ever receive a Result.
                Result.Error(e.getLocalDataError())
            }
        }

    /**
     * flowOn moves only the DAO query onto the dispatcher. The conversion and mapping below run in
     * the collector's context. An empty table is emitted as a NO_ENTRY error, never as an empty
     * Success.
     */
    fun getAllLocationsFlow(): Flow<Result<List<LocationRoom>>> =
        locationRoomDao.getAllLocationsFlow()
            .flowOn(dispatcher)
            .toResultFlow("Error while fetching location list flow with key.")
            .map { result ->
                when (result) {
                    is Result.Success ->
                        if (result.data.isEmpty()) Result.Error(LocalDataError.NO_ENTRY) else Result.Success(result.data)
                    is Result.Error -> Result.Error(result.error)
                }
            }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getLocation(locationKey: LocationKey): Result<LocationRoom> =
        withContext(dispatcher) {
            try {
                // The lookup result is converted by toResult, with NO_ENTRY supplied as its error.
                locationRoomDao.getLocationRoom(locationKey).toResult(LocalDataError.NO_ENTRY)
            } catch (e: Exception) {
                Timber.e(e, "Error while fetching location with key $locationKey")
                Result.Error(e.getLocalDataError())
            }
        }

    fun getLocationFlow(locationKey: LocationKey): Flow<Result<LocationRoom>> =
        locationRoomDao.getLocationRoomFlow(locationKey)
            .flowOn(dispatcher)
            .toResultFlow("Error while fetching location flow with key $locationKey")
            .map { result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.data
                        // A null row, such as after the location is deleted, becomes a NO_ENTRY
                        // error emission and the flow keeps running.
                        if (data == null) Result.Error(LocalDataError.NO_ENTRY) else Result.Success(data)
                    }
                    is Result.Error -> Result.Error(result.error)
                }
            }

    suspend fun deleteLocation(locationKey: LocationKey) =
        withContext(dispatcher) {
            appDatabase.withTransaction {
                // After deletion the remaining rows are reindexed. If the list comes back
                // ascending, orders 0,1,2 with 1 deleted leave 0,2, and the second row is
                // rewritten to 1.
                locationRoomDao.deleteLocationRoom(locationKey)
                // update order
                locationRoomDao.getAllLocations().updateOrder()
            }
        }

    suspend fun changeLocationsPosition(fromPosition: Int, toPosition: Int) =
        withContext(dispatcher) {
            // update order
            appDatabase.withTransaction {
                val list = locationRoomDao.getAllLocations().toMutableList()
                // Both arguments are list indices. An out-of-range index throws, which aborts the
                // transaction and propagates, since nothing here catches it. For A,B,C moving 0 to
                // 2, removal gives B,C and insertion gives B,C,A, so the orders become B 0, C 1, A
                // 2.
                val element = list.removeAt(fromPosition)
                list.add(toPosition, element)
                list.updateOrder()
            }
        }

    suspend fun restoreLocation(locationRoom: LocationRoom) =
        withContext(dispatcher) {
            appDatabase.withTransaction {
                // Opens a slot at the restored row's order by raising every order at or above it.
                // With orders 0,1,2, restoring at 1 turns 2 into 3 and 1 into 2. Walking backwards
                // raises higher orders first, so an ascending list never has two rows sharing an
                // order partway through.
                locationRoomDao.getAllLocations().asReversed().forEach {
                    if (it.order >= locationRoom.order) locationRoomDao.updateOrderFor(it.key, it.order + 1)
                }

                locationRoomDao.upsertLocationRoom(locationRoom)
            }
        }

    suspend fun upsertFixedLocationAtLastPosition(locationRoom: LocationRoom): LocationKey =
        withContext(dispatcher) {
            appDatabase.withTransaction {
                // The row count becomes the new order. With three rows at 0..2, the new row gets
                // 3.
                val lastPosition = locationRoomDao.getAllLocations().size
                locationRoomDao.upsertLocationRoom(locationRoom.copy(order = lastPosition))
                // The key is read from the argument, which copy leaves unchanged, and becomes the
                // method's return value.
                locationRoom.key
            }
        }

    /**
     * Upserts the current location.
     *
     * If no current location is stored yet, the order of all stored locations is shifted by one before the
     * new entry is inserted. Everything runs inside a transaction.
     *
     * @param locationRoom LocationRoom item to upsert
     */
    suspend fun upsertCurrentLocation(locationRoom: LocationRoom) {
        withContext(dispatcher) {
            appDatabase.withTransaction {

                // check if we already have the special current location
                if (locationRoomDao.existsLocationRoom(LocationKey.Special.Current)) {
                    // update only current location
                    locationRoomDao.upsertLocationRoom(locationRoom)
                } else {
                    // shift all order values by one, starting from the last entry
                    locationRoomDao.getAllLocations().asReversed().forEach {
                        // There is no threshold here, unlike restoreLocation. Orders 0,1,2 become
                        // 1,2,3, leaving 0 free for whatever order the caller put on the new row.
                        locationRoomDao.updateOrderFor(it.key, it.order + 1)
                    }

                    // insert new entry keeping its order value
                    locationRoomDao.upsertLocationRoom(locationRoom)
                }
            }
        }
    }

    suspend fun updateCurrentLocationName(displayName: String, displayNameExtra: String) {
        withContext(dispatcher) {
            appDatabase.withTransaction {
                // Without a stored current location the rename is silently skipped. The check and
                // the update share one transaction.
                if (locationRoomDao.existsLocationRoom(LocationKey.Special.Current)) {
                    locationRoomDao.updateCurrentLocationName(displayName, displayNameExtra)
                }
            }
        }
    }

    suspend fun updateLocationWithTrackingInfo(
        url: String,
        continentName: String,
        countryName: String,
        stateName: String,
        cityName: String,
        displayName: String,
        displayNameExtra: String,
    ) {
        withContext(dispatcher) {
            // This is a single DAO call with no transaction and no Result wrapping, so any
            // exception reaches the caller. Which row it changes is decided by the DAO query.
            locationRoomDao.updateLocationWithTrackingInfo(
                url = url,
                continentName = continentName,
                countryName = countryName,
                stateName = stateName,
                cityName = cityName,
                displayName = displayName,
                displayNameExtra = displayNameExtra
            )
        }
    }

    /**
     * Update the order of all locations based on the position in the list.
     * Only entries whose order differs from their position are written.
     */
    private suspend fun List<LocationRoom>.updateOrder() {
        // Callers invoke this only inside their own transactions. Only mismatched rows are
        // written: orders 0,2,5 at indices 0,1,2 cause two updates, to 1 and to 2.
        forEachIndexed { index, locationRoom ->
            if (index != locationRoom.order) {
                locationRoomDao.updateOrderFor(locationRoom.key, index)
            }
        }
    }
}
