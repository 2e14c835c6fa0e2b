/*
 * Turns device location updates into named current locations, saves each one and shares the latest
 * result with subscribers. Fixes from the location manager are smoothed against small movements
 * and combined with the precise-naming preference. Each result is resolved through the places data
 * source into a RichLocation, upserted to the database, and then used to refresh push
 * subscriptions. The two one-shot update methods send a single fix through the same resolution and
 * saving steps, without the movement filter.
 */
package de.elletec.wetter.data.repository

import android.location.Location
import org.maplibre.android.geometry.LatLng
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.helper.WeatherLocationManager
import de.elletec.wetter.data.remote.datasource.PlacesRemoteDataSource
import de.elletec.wetter.data.remote.model.places.PlaceApiModel
import de.elletec.wetter.data.remote.model.places.PlaceTypeForApi
import de.elletec.wetter.domain.usecase.pushes.RefreshSubscribedPushesUseCase
import de.elletec.wetter.util.CoordinatesUtils
import de.elletec.wetter.util.extensions.between
import de.elletec.wetter.util.checkCancellation
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

@Singleton
class CurrentLocationRepository @Inject constructor(
    private val weatherLocationManager: WeatherLocationManager,
    coroutineScope: CoroutineScope,
    private val preferencesHelper: PreferencesHelper,
    private val dbRoomHelper: DBRoomHelper,
    private val placesRemoteDataSource: PlacesRemoteDataSource,
    private val refreshSubscribedPushesUseCase: RefreshSubscribedPushesUseCase,
) {
    /**
     * Seeded from the stored preference, so the first combine uses the saved choice. As a
     * StateFlow it drops a value equal to the current one, so toggling to the same setting
     * triggers no new lookup.
     */
    private val _usePreciseLocationFlow = MutableStateFlow(preferencesHelper.usePreciseLocationName)

    private val _currentLocationFlow: Flow<Location> = weatherLocationManager.findCurrentLocation()
        .catch {
            // Only errors with a message are logged. Every error is rethrown, which ends this flow
            // and reaches the catch further down that emits a failure.
            if (null != it.message)
                Timber.e(it, "Failed to find current location.")

            throw it
        }
        // Shake off some "jiggle" updates by disregarding minor movements.
        .runningReduce { prevLocation, nextLocation ->
            if (LatLng(prevLocation.latitude, prevLocation.longitude).between(
                    LatLng(nextLocation.latitude, nextLocation.longitude)
                ) > MINOR_MOVEMENT_DISTANCE_M
            ) {
                // The comparison is against the last kept location, not the last raw fix. For
                // example, fixes 300 m and then 700 m from the kept point leave it unchanged and
                // then replace it. Repeated kept locations are dropped by distinctUntilChanged
                // below.
                nextLocation
            } else {
                prevLocation
            }
        }
        .distinctUntilChanged()
        .filterNotNull()

    /**
     * Saving happens in onEach before shareIn, so it runs once per upstream value however many
     * collectors there are. replay = 1 gives late subscribers the newest result. After a failure
     * is emitted, the upstream completes.
     */
    val currentRichLocationFlow: SharedFlow<Result<RichLocation>> =
        combine(
            _currentLocationFlow,
            _usePreciseLocationFlow
        ) { location, usePreciseLocation ->
            location.toRichLocation(usePreciseLocation)
        }.onEach { richLocation ->
            persistNewCurrentLocation(richLocation)
        }.map { richLocation ->
            Result.success(richLocation)
        }.catch {
            emit(Result.failure(it))
        }.flowOn(
            Dispatchers.Default
        ).shareIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1,
        )

    /**
     * The preference is written before emitting, so the one-shot updates read the new value. The
     * emit makes the shared flow resolve the last kept location again with the other place type.
     */
    suspend fun toggleUsePreciseLocation(checked: Boolean) {
        preferencesHelper.usePreciseLocationName = checked
        _usePreciseLocationFlow.emit(checked)
    }

    private suspend fun Location.toRichLocation(usePreciseLocation: Boolean): RichLocation {
        val geoHash = CoordinatesUtils.getGeoHashFromCoordinates(latitude, longitude)
        val placeType = if (usePreciseLocation) PlaceTypeForApi.SUBURB else PlaceTypeForApi.CITY

        // Any failure from the remote call or from reading the response falls through to the
        // fallback below.
        return runCatching {
            val placeType = placeType.value
            val place: PlaceApiModel = placesRemoteDataSource.getPlace(geoHash, placeType)
            RichLocation(
                location = this,
                geoHash = geoHash,
                displayName = place.data.attributes.label.main,
                displayNameExtra = place.data.attributes.label.additional ?: "",
                timeZone = place.data.attributes.timeZone,
            )
        }.recoverCatching {
            Timber.e(it, "Failed to convert location to rich location with $geoHash.")
            // This runs after logging and before the fallback is built. Anything it throws is
            // captured by recoverCatching and rethrown by getOrThrow.
            it.checkCancellation()
            RichLocation(
                location = this,
                geoHash = geoHash,
                displayName = "Dein Standort",
                displayNameExtra = "",
                timeZone = ZoneId.systemDefault(),
            )
        }.getOrThrow()
    }

    private suspend fun persistNewCurrentLocation(richLocation: RichLocation) {
        // The push refresh runs only after the upsert has returned, and it uses the same geohash.
        withContext(Dispatchers.IO) {
            dbRoomHelper.upsertCurrentLocationLocation(
                richLocation.geoHash,
                richLocation.displayName,
                richLocation.latitude,
                richLocation.longitude,
                richLocation.timeZone,
                richLocation.displayNameExtra
            )
            refreshSubscribedPushesUseCase(richLocation.geoHash)
        }
    }

    suspend fun updateCurrentLocationNoPower() {
        withContext(Dispatchers.IO) {
            // With no fix available, nothing is saved. Results from this path are never emitted on
            // currentRichLocationFlow.
            val location = weatherLocationManager.awaitNoPowerLocation() ?: return@withContext
            val richLocation = location.toRichLocation(preferencesHelper.usePreciseLocationName)
                ?: return@withContext
            persistNewCurrentLocation(richLocation)
        }
    }

    suspend fun updateCurrentLocation() {
        withContext(Dispatchers.IO) {
            // Same as the no-power path, except the fix comes from awaitLastLocation.
            val location = weatherLocationManager.awaitLastLocation() ?: return@withContext
            val richLocation = location.toRichLocation(preferencesHelper.usePreciseLocationName)
                ?: return@withContext
            persistNewCurrentLocation(richLocation)
        }
    }

    private companion object {
        /** Movements up to this distance keep the previously reported location. */
        const val MINOR_MOVEMENT_DISTANCE_M: Double = 600.0
    }
}
