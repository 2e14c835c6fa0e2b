/*
 * Serves weather data for one location (day boxes with hourly entries, current condition,
 * yesterday's condition and warnings) by pairing a Room cache keyed by LocationKey with a remote
 * source queried with the to5DigitGeoHash form of the geo hash. Each kind comes as an observable
 * Flow of Result built on manageCacheFlowResult. Day boxes, current and yesterday condition also
 * have a one-shot suspend read built on manageCacheSuspendMethod and run on the injected IO
 * dispatcher, and both paths receive the same lambdas for reading, judging, fetching and writing
 * the cache. Two separate tests judge cached data: an invalidation test, mostly whether the local
 * calendar day of the last update has passed, and a refresh test based on the stored full geo hash
 * and on age limits of five or thirty minutes. Most fetch lambdas log remote failures and return
 * null, and the WithoutCache reads bypass Room.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.helper.manageCacheFlowResult
import de.elletec.wetter.data.helper.manageCacheSuspendMethod
import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.datasource.WeatherRoomDataSource
import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom
import de.elletec.wetter.data.local.room.entity.DayBoxWithHoursRoom
import de.elletec.wetter.data.local.room.entity.YesterdayConditionRoom
import de.elletec.wetter.data.local.room.entity.mapToRoom
import de.elletec.wetter.data.model.CurrentConditionDataModel
import de.elletec.wetter.data.model.DayBoxCollectionDataModel
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.WarningDataModel
import de.elletec.wetter.data.model.YesterdayConditionDataModel
import de.elletec.wetter.data.model.mapResultData
import de.elletec.wetter.data.model.mapToDataModel
import de.elletec.wetter.data.remote.datasource.WeatherRemoteDataSource
import de.elletec.wetter.data.remote.model.getRemoteDataError
import de.elletec.wetter.data.remote.model.weather.CurrentConditionApiModel
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel
import de.elletec.wetter.data.remote.model.weather.YesterdayConditionApiModel
import de.elletec.wetter.data.remote.model.weather.WarningsApiModel

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import timber.log.Timber

/**
 * Stateless apart from its injected sources, so one instance is shared. ioDispatcher is applied
 * only where the code calls withContext or flowOn; the cache flows run wherever their collector
 * runs.
 */
@Singleton
class WeatherRepository @Inject constructor(
    internal val weatherRemoteDataSource: WeatherRemoteDataSource,
    internal val weatherRoomDataSource: WeatherRoomDataSource,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Age limits in seconds, passed to Instant.minusSeconds to get the cutoff instant "now minus
     * limit".
     */
    companion object {
        private const val FIVE_MIN_IN_SECONDS = 300L
        private const val THIRTY_MIN_IN_SECONDS = 1_800L
    }

    // day box

    fun getDayBoxFlow(
        geoHash: String,
        locationKey: LocationKey,
        timeZone: ZoneId,
        forceRefresh: Boolean = false
    ): Flow<Result<DayBoxCollectionDataModel>> {
        // The Room flow for this location is mapped to the data model, and the helper decides from
        // a fresh Room read whether to delete, refetch or keep it. The cache stores and compares
        // the full geoHash, while the remote request uses its to5DigitGeoHash form.
        return weatherRoomDataSource.getDayBoxListFlow(locationKey)
            .mapResultData { dayBoxList -> dayBoxList.mapToDataModel() }
            .manageCacheFlowResult(
                readCachedData = { weatherRoomDataSource.getDayBoxList(locationKey) },
                shouldInvalidateCachedData = { cachedDayBoxList ->
                    shouldInvalidateDayBox(
                        cachedDayBoxList = cachedDayBoxList,
                        timeZone
                    )
                },
                shouldRefreshCachedData = { cachedDayBoxList ->
                    shouldRefreshDayBox(
                        cachedDayBoxList = cachedDayBoxList,
                        geoHash
                    )
                },
                fetchDataFromRemote = {
                    try {
                        // Only the shortened geo hash goes to the remote source; the full one is
                        // kept for the refresh comparison in shouldRefreshDayBox.
                        weatherRemoteDataSource.getDayBox(geoHash.to5DigitGeoHash())
                    } catch (e: Exception) {
                        // Any exception is logged and turned into null, so it never leaves this
                        // lambda and the helper sees no remote data.
                        Timber.e(e, "Failed to get day box for $geoHash")
                        null
                    }
                },
                updateCachedData = { dayBoxApiModel ->
                    upsertDayBoxInCache(
                        dayBoxApiModel,
                        locationKey,
                        geoHash,
                        timeZone
                    )
                },
                onInvalidateCachedData = { weatherRoomDataSource.deleteDayBox(locationKey) },
                forceRefresh = forceRefresh
            )
    }

    /**
     * One-shot counterpart of getDayBoxFlow with the same invalidate, refresh, fetch and write
     * rules, run on ioDispatcher and returning a nullable model instead of a Result.
     */
    suspend fun getDayBox(
        geoHash: String,
        locationKey: LocationKey,
        timeZone: ZoneId,
        forceRefresh: Boolean = false
    ): DayBoxCollectionDataModel? {
        return withContext(ioDispatcher) {
            // transformData maps whatever list the helper ends up with to the data model; a null
            // list stays null.
            manageCacheSuspendMethod(
                getDataFromCache = { weatherRoomDataSource.getDayBoxList(locationKey) },
                shouldInvalidateCache = { cachedDayBoxList ->
                    shouldInvalidateDayBox(
                        cachedDayBoxList = cachedDayBoxList,
                        timeZone
                    )
                },
                shouldRefreshCache = { cachedDayBoxList ->
                    shouldRefreshDayBox(
                        cachedDayBoxList = cachedDayBoxList,
                        geoHash
                    )
                },
                fetchDataFromRemote = {
                    try {
                        weatherRemoteDataSource.getDayBox(geoHash.to5DigitGeoHash())
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to get day box for $geoHash")
                        null
                    }
                },
                insertDataToCache = { dayBoxApiModel ->
                    upsertDayBoxInCache(
                        dayBoxApiModel,
                        locationKey,
                        geoHash,
                        timeZone
                    )
                },
                onInvalidCache = { weatherRoomDataSource.deleteDayBox(locationKey) },
                forceRefresh = forceRefresh,
                transformData = { cachedData -> cachedData?.mapToDataModel() }
            )
        }
    }

    /**
     * Reads the remote day box directly without touching Room: success is wrapped in
     * Result.Success, and any exception is logged and mapped through getRemoteDataError into
     * Result.Error.
     */
    suspend fun getDayBoxWithoutCache(geoHash: String) = withContext(ioDispatcher) {
        try {
            Result.Success(weatherRemoteDataSource.getDayBox(geoHash.to5DigitGeoHash()))
        } catch (e: Exception) {
            Timber.e(e, "Failed to get day box for $geoHash")
            Result.Error(error = e.getRemoteDataError())
        }
    }

    /**
     * True only when the oldest cached day box was last updated on an earlier local day in
     * timeZone; a null or empty list gives false, since minByOrNull yields null there.
     */
    internal fun shouldInvalidateDayBox(
        cachedDayBoxList: List<DayBoxWithHoursRoom>?,
        timeZone: ZoneId
    ): Boolean {
        // The oldest lastUpdate counts, so a single stale entry is enough to invalidate the whole
        // list.
        val cachedDayBoxLowestLastUpdate =
            cachedDayBoxList?.map { it.dayBox.lastUpdate }?.minByOrNull { it.epochSecond }
                ?: return false
        // Example: oldest lastUpdate at 23:50 local time yesterday, now 00:10 local time, gives
        // true; the same entry checked at 23:55 the same day gives false.
        return hasDayChanged(cachedDayBoxLowestLastUpdate, timeZone)
    }

    /**
     * The last update in day boxes is from the earliest day box retrieved
     * Refresh if the geo hash has changed
     * Refresh if the list is empty
     * refresh if the earliest day has a last update time greater than 30 min
     */
    internal fun shouldRefreshDayBox(
        cachedDayBoxList: List<DayBoxWithHoursRoom>?,
        geoHash: String
    ): Boolean {
        // A null list counts as a different geo hash. An empty list does not, since any over no
        // elements is false, but the expiry check below still forces a refresh.
        val containsDifferentGeoHash = cachedDayBoxList == null
                || cachedDayBoxList.any { dayBoxWithHours -> dayBoxWithHours.dayBox.geoHash != geoHash }
        // Oldest lastUpdate, or null when the list is null or empty.
        val earliestDayBoxLastUpdate = cachedDayBoxList?.map { it.dayBox.lastUpdate }
            ?.minByOrNull { it.epochSecond }
        // Example: now 12:00, cutoff 11:30; an oldest update at 11:20 is expired, one at 11:45 is
        // not. A missing value counts as expired.
        val isCacheExpired = earliestDayBoxLastUpdate
            ?.isBefore(Instant.now().minusSeconds(THIRTY_MIN_IN_SECONDS)) ?: true

        // Refresh on either condition, so one entry with another geo hash forces a refetch even
        // for a fresh cache.
        return containsDifferentGeoHash || isCacheExpired
    }

    /**
     * Does nothing when the remote model is null or maps to null. Otherwise the mapped list is
     * split into the day rows and all hour rows, flattened across days, and both go to Room in one
     * upsertDayBoxList call together with the locationKey.
     */
    internal suspend fun upsertDayBoxInCache(
        dayBoxApiModel: DayBoxApiModel?,
        locationKey: LocationKey,
        geoHash: String,
        timeZone: ZoneId
    ) {
        // The full geoHash is stored on each row, which is what shouldRefreshDayBox compares
        // against later.
        dayBoxApiModel?.mapToRoom(
            locationKey = locationKey,
            geoHash = geoHash,
            timeZone = timeZone
        )?.let { dayBoxRoomList ->
            weatherRoomDataSource.upsertDayBoxList(
                locationKey,
                dayBoxRoomList.map { it.dayBox },
                dayBoxRoomList.flatMap { it.hours }
            )
        }
    }


    // current condition

    fun getCurrentConditionFlow(
        geoHash: String,
        locationKey: LocationKey,
        timeZone: ZoneId,
        forceRefresh: Boolean = false
    ): Flow<Result<CurrentConditionDataModel>> {
        // Same cache pattern as the day box flow, using the five-minute refresh and thirty-minute
        // invalidation checks. On invalidation the cached value is rebuilt from today's day box
        // hour instead of simply deleted.
        return weatherRoomDataSource.getCurrentConditionFlow(locationKey)
            .mapResultData { currentCondition -> currentCondition.mapToDataModel() }
            .manageCacheFlowResult(
                readCachedData = { weatherRoomDataSource.getCurrentCondition(locationKey) },
                shouldInvalidateCachedData = ::shouldInvalidateCurrentCondition,
                shouldRefreshCachedData = ::shouldRefreshCurrentCondition,
                fetchDataFromRemote = {
                    try {
                        // Remote failures are logged and become null here, so the helper gets no
                        // remote data.
                        weatherRemoteDataSource.getCurrentCondition(geoHash.to5DigitGeoHash())
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to get current condition for $geoHash")
                        null
                    }
                },
                updateCachedData = { currentConditionApiModel ->
                    currentConditionApiModel?.mapToRoom(locationKey)?.let { currentConditionRoom ->
                        weatherRoomDataSource.upsertCurrentCondition(currentConditionRoom)
                    }
                },
                onInvalidateCachedData = { onInvalidateCurrentCondition(locationKey, timeZone) },
                forceRefresh = forceRefresh
            )
    }

    /**
     * One-shot counterpart of getCurrentConditionFlow, run on ioDispatcher; forceRefresh has no
     * default here, unlike the day box methods.
     */
    suspend fun getCurrentCondition(
        geoHash: String,
        locationKey: LocationKey,
        timeZone: ZoneId,
        forceRefresh: Boolean
    ): CurrentConditionDataModel? {
        // Uses the same predicates and the same day-box-based invalidation handler as the flow
        // variant.
        return withContext(ioDispatcher) {
            manageCacheSuspendMethod(
                getDataFromCache = { weatherRoomDataSource.getCurrentCondition(locationKey) },
                shouldInvalidateCache = ::shouldInvalidateCurrentCondition,
                shouldRefreshCache = ::shouldRefreshCurrentCondition,
                fetchDataFromRemote = {
                    try {
                        weatherRemoteDataSource.getCurrentCondition(geoHash.to5DigitGeoHash())
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to get current condition for $geoHash")
                        null
                    }
                },
                insertDataToCache = { currentConditionApiModel ->
                    currentConditionApiModel?.mapToRoom(locationKey)?.let { currentConditionRoom ->
                        weatherRoomDataSource.upsertCurrentCondition(currentConditionRoom)
                    }
                },
                onInvalidCache = { onInvalidateCurrentCondition(locationKey, timeZone) },
                forceRefresh = forceRefresh,
                transformData = { cachedData -> cachedData?.mapToDataModel() },
            )
        }
    }

    /**
     * Returns the raw remote model with no cache read or write; null means the request failed.
     */
    suspend fun getCurrentConditionWithoutCache(
        geoHash: String
    ): CurrentConditionApiModel? = withContext(ioDispatcher) {
        try {
            weatherRemoteDataSource.getCurrentCondition(geoHash.to5DigitGeoHash())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to get current condition for $geoHash")
            null
        }
    }

    /**
     * True only for a cached value last updated more than thirty minutes ago; a missing value
     * gives false.
     */
    internal fun shouldInvalidateCurrentCondition(cachedCurrentCondition: CurrentConditionRoom?): Boolean {
        return cachedCurrentCondition?.lastUpdate?.isBefore(
            Instant.now().minusSeconds(THIRTY_MIN_IN_SECONDS)
        ) ?: false
    }

    /**
     * Example: last update ten minutes ago gives true here but false in
     * shouldInvalidateCurrentCondition; forty minutes gives true in both. A missing value gives
     * true, so an empty cache always triggers a fetch.
     */
    internal fun shouldRefreshCurrentCondition(cachedCurrentCondition: CurrentConditionRoom?): Boolean {
        return cachedCurrentCondition?.lastUpdate?.isBefore(
            Instant.now().minusSeconds(FIVE_MIN_IN_SECONDS)
        ) ?: true
    }

    /**
     * Replaces the cached current condition with the matching hour of today's day box,
     * or deletes it when no such hour is cached
     */
    internal suspend fun onInvalidateCurrentCondition(
        locationKey: LocationKey,
        timeZone: ZoneId
    ) {
        // Only the hour of day is compared, read in timeZone: an hour entry at 14:00 matches any
        // current time from 14:00 to 14:59. The rebuilt value takes the day box's lastUpdate, so
        // it carries the day box's age into the current condition checks.
        LocalDate.now(timeZone)?.let { date ->
            weatherRoomDataSource.getDayBox(locationKey, date)?.let { dayBox ->
                dayBox.hours.firstOrNull { hour ->
                    hour.dateTime.parseIsoDateTimeInZonedDateTime(timeZone).hour == LocalDateTime.now(
                        timeZone
                    ).hour
                }?.let { hour ->
                    CurrentConditionRoom(
                        locationKey = locationKey,
                        temperature = hour.temp,
                        weatherSymbol = hour.symbol,
                        sunElevation = hour.sunElevation,
                        tApparent = hour.tApparent,
                        lastUpdate = dayBox.dayBox.lastUpdate
                    ).let { currentConditionRoom ->
                        weatherRoomDataSource.upsertCurrentCondition(currentConditionRoom)

                        // This non-null value becomes the result of the whole chain, which keeps
                        // the elvis below from deleting; a missing day box or a missing matching
                        // hour leaves the chain null and the cached current condition is deleted.
                        CurrentConditionApiModel(
                            CurrentConditionApiModel.Data(
                                CurrentConditionApiModel.Data.Attributes(
                                    hour.temp,
                                    hour.symbol,
                                    hour.sunElevation,
                                    hour.tApparent
                                )
                            )
                        )
                    }
                }
            }
        } ?: weatherRoomDataSource.deleteCurrentCondition(locationKey)
    }

    // yesterday condition

    fun getYesterdayConditionFlow(
        geoHash: String, timeZone: ZoneId, locationKey: LocationKey
    ): Flow<Result<YesterdayConditionDataModel>> {
        // Cache flow for yesterday's values: dropped when the local day of the last update has
        // passed, and refetched only when the stored geo hash differs; no forceRefresh is passed
        // here.
        return weatherRoomDataSource.getYesterdayConditionFlow(locationKey)
            .mapResultData { yesterdayCondition -> yesterdayCondition.mapToDataModel() }
            .manageCacheFlowResult(
                readCachedData = { weatherRoomDataSource.getYesterdayCondition(locationKey) },
                shouldInvalidateCachedData = { cachedYesterdayCondition ->
                    shouldInvalidateYesterdayCondition(
                        cachedYesterdayCondition, timeZone
                    )
                },
                shouldRefreshCachedData = { cachedYesterdayCondition ->
                    shouldRefreshYesterdayCondition(
                        cachedYesterdayCondition, geoHash
                    )
                },
                fetchDataFromRemote = {
                    try {
                        // Failures are logged and become null, leaving the helper without remote
                        // data.
                        weatherRemoteDataSource.getYesterdayCondition(geoHash.to5DigitGeoHash())
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to get yesterday condition for $geoHash")
                        null
                    }
                },
                updateCachedData = { yesterdayConditionApiModel ->
                    upsertYesterdayConditionInCache(
                        yesterdayConditionApiModel, locationKey, geoHash
                    )
                },
                onInvalidateCachedData = {
                    weatherRoomDataSource.deleteYesterdayCondition(locationKey)
                }
            )
    }

    /**
     * One-shot counterpart of getYesterdayConditionFlow on ioDispatcher, with the same rules and
     * no forceRefresh argument.
     */
    suspend fun getYesterdayCondition(
        geoHash: String, timeZone: ZoneId, locationKey: LocationKey
    ): YesterdayConditionDataModel? {
        return withContext(ioDispatcher) {
            manageCacheSuspendMethod(
                getDataFromCache = { weatherRoomDataSource.getYesterdayCondition(locationKey) },
                shouldInvalidateCache = { cachedYesterdayCondition ->
                    shouldInvalidateYesterdayCondition(
                        cachedYesterdayCondition, timeZone
                    )
                },
                shouldRefreshCache = { cachedYesterdayCondition ->
                    shouldRefreshYesterdayCondition(
                        cachedYesterdayCondition, geoHash
                    )
                },
                fetchDataFromRemote = {
                    try {
                        weatherRemoteDataSource.getYesterdayCondition(geoHash.to5DigitGeoHash())
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to get yesterday condition for $geoHash")
                        null
                    }
                },
                insertDataToCache = { yesterdayConditionApiModel ->
                    upsertYesterdayConditionInCache(
                        yesterdayConditionApiModel, locationKey, geoHash
                    )
                },
                onInvalidCache = { weatherRoomDataSource.deleteYesterdayCondition(locationKey) },
                transformData = { cachedData -> cachedData?.mapToDataModel() }
            )
        }
    }

    /**
     * A null cached value or null lastUpdate gives false. Otherwise the inner return leaves the
     * function directly with the result of hasDayChanged.
     */
    private fun shouldInvalidateYesterdayCondition(
        cachedYesterdayCondition: YesterdayConditionRoom?, timeZone: ZoneId
    ): Boolean {
        return cachedYesterdayCondition?.lastUpdate?.let { lastUpdate ->
            return hasDayChanged(
                cachedYesterdayCondition.lastUpdate, timeZone
            )
        } ?: false
    }

    /**
     * A null cached value compares null with geoHash and so yields true, which forces the first
     * fetch.
     */
    private fun shouldRefreshYesterdayCondition(
        cachedYesterdayCondition: YesterdayConditionRoom?, geoHash: String
    ): Boolean {
        // only refresh if geo hash is different
        return cachedYesterdayCondition?.geoHash != geoHash
    }

    /**
     * Writes only when both the remote model and its Room mapping are non-null, storing the full
     * geoHash for the next refresh comparison.
     */
    internal suspend fun upsertYesterdayConditionInCache(
        yesterdayConditionApiModel: YesterdayConditionApiModel?,
        locationKey: LocationKey,
        geoHash: String
    ) {
        // A null remote model skips the write, so the previous cached row stays untouched.
        yesterdayConditionApiModel?.mapToRoom(locationKey, geoHash)
            ?.let { yesterdayConditionRoom ->
                weatherRoomDataSource.upsertYesterdayCondition(yesterdayConditionRoom)
            }
    }

    // warnings

    fun getWarnings(
        geoHash: String, locationKey: LocationKey, timeZone: ZoneId, forceRefresh: Boolean
    ): Flow<Result<List<WarningDataModel>>> {
        // Cache flow for the warning list: invalidated when the overview's lastUpdate falls on an
        // earlier local day, and refreshed when the stored geo hash differs or the overview is
        // older than thirty minutes. A null cache refreshes, because its null geo hash never
        // equals geoHash.
        return weatherRoomDataSource.getWarningListFlow(locationKey)
            .mapResultData { warningRoom -> warningRoom.mapToDataModel() }
            .manageCacheFlowResult(
                readCachedData = { weatherRoomDataSource.getWarningList(locationKey) },
                shouldInvalidateCachedData = { cachedWarnings ->
                    cachedWarnings?.let {
                        // Only the overview's lastUpdate is checked, not individual warnings.
                        hasDayChanged(
                            cachedWarnings.warningOverview.lastUpdate, timeZone
                        )
                    } ?: false
                },
                shouldRefreshCachedData = { cachedWarnings ->
                    cachedWarnings?.warningOverview?.geoHash != geoHash || cachedWarnings?.warningOverview?.lastUpdate?.isBefore(
                        Instant.now().minusSeconds(THIRTY_MIN_IN_SECONDS)
                    ) ?: true
                },
                fetchDataFromRemote = {
                    weatherRemoteDataSource.getWarnings(geoHash.to5DigitGeoHash())
                },
                updateCachedData = { warningApiModel ->
                    weatherRoomDataSource.upsertWarning(
                        warningApiModel.mapToRoom(
                            locationKey, geoHash
                        )
                    )
                },
                onInvalidateCachedData = { weatherRoomDataSource.deleteWarnings(locationKey) },
                forceRefresh = forceRefresh
            )
    }

    /**
     * Plain remote read of the warnings without the cache, as GetWarningsUseCase reads them: one
     * request per collection, null when it fails.
     */
    fun getWarnings(geoHash: String): Flow<WarningsApiModel?> =
        flow<WarningsApiModel?> { emit(weatherRemoteDataSource.getWarnings(geoHash.to5DigitGeoHash())) }
            .flowOn(ioDispatcher)
            .catch { e ->
                Timber.e(e, "Failed to get warnings for $geoHash.")
                // catch sits after flowOn, so it also sees exceptions raised on ioDispatcher by
                // the remote call and replaces them with a single null emission.
                emit(null)
            }

    // region Utils

    private fun hasDayChanged(
        lastUpdateInUtc: Instant, timeZone: ZoneId
    ): Boolean {
        // Both instants are turned into calendar dates in the same zone before comparing. The
        // result depends on timeZone: an update at 23:30 UTC can fall on the next local day in a
        // zone east of UTC.
        return LocalDate.ofInstant(lastUpdateInUtc, timeZone).isBefore(
            LocalDate.now(timeZone)
        )
    }

    // endregion
}
