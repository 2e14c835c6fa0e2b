/*
 * Supplies saved locations and keeps them up to date by combining remote place lookups, the Room
 * location table, device GPS fixes and the precise-location preference. Room reads are mapped from
 * LocationRoom to LocationDataModel, and errors pass through unchanged. Remote calls run on the
 * injected IO dispatcher; their exceptions are logged and turned into null or Result.Error. Fixed
 * locations are added only when missing: Room is checked first, then a geohash or OSM lookup, with
 * a search result as the last fallback. The current-location flow emits the cached row first, then
 * resolves the place again on each GPS or preference change, and writes to Room only when the url
 * or name changed.
 */
package de.elletec.wetter.data.repository

import android.location.Location
import de.elletec.wetter.core.util.extensions.checkCancellation
import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.model.LocalDataError
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.data.local.room.datasource.LocationRoomDataSource
import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.local.room.entity.mapToRoom
import de.elletec.wetter.data.model.LocationDataModel
import de.elletec.wetter.data.model.LocationSearchResultDataModel
import de.elletec.wetter.data.model.OsmType
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.data.model.isSuccess
import de.elletec.wetter.data.model.mapToDataModel
import de.elletec.wetter.data.model.mapToSearchResultDataModels
import de.elletec.wetter.data.remote.datasource.PlacesRemoteDataSource
import de.elletec.wetter.data.remote.model.getRemoteDataError
import de.elletec.wetter.data.remote.model.places.OldLocationApiModel
import de.elletec.wetter.data.remote.model.places.PlaceApiModel
import de.elletec.wetter.data.remote.model.places.PlaceTypeForApi
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity
import de.elletec.wetter.util.CoordinatesUtils
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import timber.log.Timber

class LocationRepository @Inject constructor(
    private val placesRemoteDataSource: PlacesRemoteDataSource,
    private val locationRoomDataSource: LocationRoomDataSource,
    private val currentLocationDataSource: CurrentLocationDataSource,
    private val preferencesDataSource: PreferencesDataSource,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Each collection emits at most one list. A failing remote call is logged in catch, so the
     * flow then completes without emitting, and updateFixedLocationInfo then gets null from
     * firstOrNull. The map step sits after flowOn, so the mapping runs in the collector's context.
     */
    fun getLocationSearchResults(query: String): Flow<List<LocationSearchResultDataModel>> {
        return flow { emit(placesRemoteDataSource.getPlaceSearchResults(query)) }
            .flowOn(ioDispatcher)
            .catch { Timber.e(it, "Failed to get search results for $query.") }
            .map { it.mapToSearchResultDataModels() }
    }

    /**
     * Any exception is logged and turned into null, so callers cannot tell "not found" from a
     * failed request.
     */
    suspend fun getOldLocationById(id: Long): OldLocationApiModel? {
        return withContext(ioDispatcher) {
            try {
                placesRemoteDataSource.getOldLocationById(id)
            } catch (e: Exception) {
                Timber.e(e, "Failed to get location by is $id.")
                null
            }
        }
    }

    /**
     * One-shot read; a Room error is rewrapped with the same error value.
     */
    suspend fun getAllLocations(): Result<List<LocationDataModel>> {
        return when (val result: Result<List<LocationRoom>> = locationRoomDataSource.getAllLocations()) {
            is Result.Success -> Result.Success(result.data.map { it.mapToDataModel() })
            is Result.Error -> Result.Error(result.error)
        }
    }

    /**
     * Re-emits a mapped list on every emission of the Room flow, so observers follow inserts,
     * deletes and reorders.
     */
    fun getAllLocationsFlow(): Flow<Result<List<LocationDataModel>>> {
        return locationRoomDataSource.getAllLocationsFlow().map {
            when (it) {
                is Result.Success -> Result.Success(it.data.map { location -> location.mapToDataModel() })
                is Result.Error -> Result.Error(it.error)
            }
        }
    }

    suspend fun getSavedLocation(locationKey: LocationKey): Result<LocationDataModel> {
        return when (val result = locationRoomDataSource.getLocation(locationKey)) {
            is Result.Success -> Result.Success(result.data.mapToDataModel())
            is Result.Error -> Result.Error(result.error)
        }
    }

    fun getSavedLocationFlow(locationKey: LocationKey): Flow<Result<LocationDataModel>> {
        return locationRoomDataSource.getLocationFlow(locationKey).map {
            when (it) {
                is Result.Success -> Result.Success(it.data.mapToDataModel())
                is Result.Error -> Result.Error(it.error)
            }
        }
    }

    /**
     * A row already stored under the key is returned as is, with no network call and no callback.
     * Only Favorite keys fall through to a city lookup by their dbValue. Any other key missing
     * from Room ends in LocalDataError.NO_ENTRY.
     */
    suspend fun saveFavouriteLocationIfMissingUsingGeoHash(
        locationKey: LocationKey,
        onAddedToDatabase: (() -> Unit)? = null,
    ): Result<LocationDataModel> {
        getSavedLocation(locationKey).dataOrNull()?.let {
            // location exists so return it
            return Result.Success(it)
        }

        // look for location by using the geo hash
        if (locationKey is LocationKey.Favorite) {
            // only favourites are looked up by their geo hash
            return when (val placeResult = getPlace(locationKey.dbValue, PlaceTypeForApi.CITY)) {
                is Result.Success -> {
                    // create a room entity and store it in the database if we found something
                    val entityRoom = placeResult.data.mapToRoom(locationKey.type)
                    // The row is written before the callback runs, so onAddedToDatabase can assume
                    // the location is stored.
                    locationRoomDataSource.upsertFixedLocationAtLastPosition(entityRoom)
                    onAddedToDatabase?.invoke()
                    Result.Success(entityRoom.mapToDataModel())
                }

                is Result.Error -> Result.Error(placeResult.error)
            }
        }
        return Result.Error(LocalDataError.NO_ENTRY)
    }

    /**
     * Fallback order: Room, but only for Favorite keys; then the OSM lookup; then the given search
     * result. The method returns null only when the OSM lookup fails and searchResultEntity is
     * null, and in that case nothing is written.
     */
    suspend fun saveFixedLocationIfMissingUsingOsm(
        osmType: OsmType,
        osmId: Long,
        locationKey: LocationKey?,
        searchResultEntity: LocationSearchResultEntity?,
        onAddedToDatabase: (() -> Unit)?,
    ): LocationDataModel? {
        // check if the location already exists in the database
        if (locationKey is LocationKey.Favorite) {
            getSavedLocation(locationKey).dataOrNull()?.let { return it }
        }

        // look for location by using osm id and add to database if something is returned
        return getOsmLocation(osmType, osmId)?.let {
            // A null key stores the place as a fixed Favorite.
            val locationType = locationKey?.type ?: LocationType.Fixed.Favorite
            val entityRoom = it.mapToRoom(locationType = locationType)
            locationRoomDataSource.upsertFixedLocationAtLastPosition(entityRoom)
            onAddedToDatabase?.invoke()
            entityRoom.mapToDataModel()
        } ?: searchResultEntity?.let {
            // create local location
            val locationRoom = LocationRoom(
                key = locationKey ?: LocationKey.Favorite(geoHash = it.location.geoHash),
                geoHash = it.location.geoHash,
                displayName = it.label.main,
                displayNameExtra = it.label.additional ?: "",
                latitude = it.location.lat.toDouble(),
                longitude = it.location.lon.toDouble(),
                timeZone = it.timeZone,
            )
            locationRoomDataSource.upsertFixedLocationAtLastPosition(locationRoom)
            onAddedToDatabase?.invoke()
            locationRoom.mapToDataModel()
        }
    }

    /**
     * The cached flow emits the stored current row once, and only if the Room read succeeded. When
     * it completes, the refresh flow is appended, so the first value a collector gets is the
     * cached one.
     */
    fun getCurrentLocation(
        onCurrentLocationUpdated: (suspend (String) -> Unit),
    ): Flow<Result<LocationDataModel>> {
        // load saved data
        val cachedLocationFlow = flow {
            val cachedLocation = getSavedLocation(LocationKey.Special.Current)
            if (cachedLocation.isSuccess()) {
                emit(cachedLocation)
            }
        }.flowOn(ioDispatcher)

        // combine emits nothing until both the GPS source and the preference have produced a
        // value. After that, any new fix or any toggle of precise location triggers another
        // refreshCurrentLocation with the latest pair.
        val refreshCurrentLocationFlow = combine(
            currentLocationDataSource.findCurrentLocation(),
            preferencesDataSource.getPreciseLocationFlow(),
        ) { location, usePreciseLocation ->
            refreshCurrentLocation(location, usePreciseLocation, onCurrentLocationUpdated)
        }.flowOn(ioDispatcher)

        // emit cached data if available and then fetch actual data from the backend
        return cachedLocationFlow.onCompletion {
            // emitAll inside onCompletion keeps refresh results in the same collector, after the
            // cached emission.
            emitAll(refreshCurrentLocationFlow)
        }
    }

    /**
     * The saved current row is read before any write, so it can be compared with the new place.
     * The GPS coordinates are reduced to a geohash, and the place is looked up at suburb or city
     * level. Depending on the outcome the method renames the stored row, keeps it, or upserts a
     * new one.
     */
    suspend fun refreshCurrentLocation(
        gpsLocation: Location,
        usePreciseLocation: Boolean,
        onCurrentLocationUpdated: suspend (String) -> Unit,
    ): Result<LocationDataModel> {
        val savedLocationResult = getSavedLocation(LocationKey.Special.Current)
        val currentGeoHash = CoordinatesUtils.getGeoHashFromCoordinates(
            lat = gpsLocation.latitude,
            lon = gpsLocation.longitude,
        )

        val placeResult = getPlaceForCurrentLocation(
            gpsGeoHash = currentGeoHash,
            usePreciseLocation = usePreciseLocation,
        )

        // update current location if we find a saved one and it is different from the GPS one
        return when (placeResult) {
            is Result.Success -> {
                val entity = placeResult.data
                // The place supplies the names and url, but copy overwrites geoHash, latitude and
                // longitude with the GPS fix. The stored row therefore keeps the exact device
                // position, with order 0 and lastGpsUpdate set to now.
                val currentLocationRoom = entity.mapToRoom(
                    locationType = LocationType.Current,
                    order = 0,
                    lastGpsUpdate = Instant.now(),
                ).copy(
                    geoHash = currentGeoHash,
                    latitude = gpsLocation.latitude,
                    longitude = gpsLocation.longitude,
                )
                Result.Success(currentLocationRoom)
            }
            is Result.Error -> Result.Error(placeResult.error)
        }.let { newLocationResult ->
            if (newLocationResult is Result.Error) {
                // if we get error, use the GPS with default name
                locationRoomDataSource.updateCurrentLocationName(displayName = DEFAULT_CURRENT_LOCATION_VALUE, displayNameExtra = "")
                // then use the new location, even if it is invalid (the default name)
                locationRoomDataSource.getLocation(LocationKey.Special.Current).dataOrNull()?.mapToDataModel()?.let {
                    // On this error path onCurrentLocationUpdated is not called, even though the
                    // row was renamed.
                    return Result.Success(it)
                }
                // Reached only when no current row exists in Room to fall back on.
                return Result.Error(newLocationResult.error)
            }
            // don't do anything if we have a matching current location already in the database
            // proceed if we don't have the new location in the database, or if the new location is different
            savedLocationResult.dataOrNull()?.let {
                val newLocation = (newLocationResult as Result.Success).data
                // Only url and displayName are compared. Example: with precise location off, two
                // fixes a few streets apart both resolve to the same city url and name, so the
                // saved row is returned. Its coordinates and lastGpsUpdate stay as they were, and
                // the callback is not called.
                if (it.url == newLocation.url && it.displayName == newLocation.displayName) {
                    return savedLocationResult
                }
            }

            // The cast cannot fail because the Error case returned above.
            locationRoomDataSource.upsertCurrentLocation((newLocationResult as Result.Success).data)
            val result: Result<LocationDataModel> =
                when (val result = locationRoomDataSource.getLocation(LocationKey.Special.Current)) {
                    is Result.Success -> Result.Success(result.data.mapToDataModel())
                    is Result.Error -> Result.Error(result.error)
                }
            // The callback gets the geohash of the row read back from Room. It is skipped when
            // that read fails or the geohash is null.
            result.dataOrNull()?.geoHash?.let { onCurrentLocationUpdated(it) }
            result
        }
    }

    /**
     * The display name is searched first. The method takes the single emitted list, or null if the
     * search failed, and picks the first entry whose main equals displayName and whose additional,
     * null treated as an empty string, equals displayNameExtra. Example: "Berlin" with extra ""
     * matches a result whose additional is null.
     */
    suspend fun updateFixedLocationInfo(
        displayName: String,
        displayNameExtra: String,
        geoHash: String,
    ) {
        // check if there is a suggested result that matches the displayName
        val matchingOsmLocation = getLocationSearchResults(displayName).firstOrNull()?.firstOrNull {
            it.main == displayName && (it.additional ?: "") == displayNameExtra
        }
        // A match goes through the OSM id; otherwise a city lookup by geoHash is used. If that
        // remote lookup fails, nothing is updated.
        if (matchingOsmLocation != null) {
            // found a matching entry in the suggested locations, so use this to update the location information
            // including the URL etc.
            updateLocationInfoUsingOsm(
                osmType = matchingOsmLocation.osmType,
                osmId = matchingOsmLocation.osmId,
                displayName = displayName,
                displayNameExtra = displayNameExtra,
            )
        } else {
            // no matching entry in the suggested locations, so use geoHash to update the location information
            updateLocationInfoUsingGeoHash(geoHash, displayName, displayNameExtra)
        }
    }

    suspend fun deleteLocation(locationKey: LocationKey) {
        locationRoomDataSource.deleteLocation(locationKey)
    }

    /**
     * The positions are passed to the data source unchanged.
     */
    suspend fun changeLocationsPosition(fromPosition: Int, toPosition: Int) {
        locationRoomDataSource.changeLocationsPosition(fromPosition, toPosition)
    }

    /**
     * All fields, including url and the continent/country/state/city names and the given order,
     * are rebuilt from the entity so the restored row matches the one removed.
     */
    suspend fun restoreLocation(location: LocationEntity, order: Int) {
        val locationRoom = LocationRoom(
            key = location.key,
            geoHash = location.geoHash,
            displayName = location.displayName,
            displayNameExtra = location.displayNameExtra,
            latitude = location.latLng.latitude,
            longitude = location.latLng.longitude,
            order = order,
            timeZone = location.timeZone,
            url = location.url,
            continentName = location.continentName,
            countryName = location.countryName,
            stateName = location.stateName,
            cityName = location.cityName,
        )
        locationRoomDataSource.restoreLocation(locationRoom)
    }

    /**
     * Precise location asks for suburb-level places, otherwise city-level.
     */
    suspend fun getPlaceForCurrentLocation(
        gpsGeoHash: String,
        usePreciseLocation: Boolean,
    ): Result<PlaceApiModel> {
        return getPlace(
            geoHash = gpsGeoHash,
            placeType = if (usePreciseLocation) PlaceTypeForApi.SUBURB else PlaceTypeForApi.CITY,
        )
    }

    suspend fun getPlace(
        geoHash: String,
        placeType: PlaceTypeForApi,
    ): Result<PlaceApiModel> {
        // The exception is logged and passed to checkCancellation before it is mapped with
        // getRemoteDataError into Result.Error.
        return withContext(ioDispatcher) {
            try {
                Result.Success(placesRemoteDataSource.getPlace(geoHash, placeType.value))
            } catch (e: Exception) {
                Timber.e(e, "Failed to get place for $geoHash.")
                e.checkCancellation()
                Result.Error(e.getRemoteDataError())
            }
        }
    }

    /**
     * Same handling as getPlace, but a failure is reported as null instead of an error value.
     */
    suspend fun getOsmLocation(osmType: OsmType, osmId: Long): PlaceApiModel? {
        return withContext(ioDispatcher) {
            try {
                placesRemoteDataSource.getOsmPlaces(osmType.shortForm, osmId)
            } catch (e: Exception) {
                Timber.e(e, "Failed to get OSM place for type: $osmType, id: $osmId.")
                e.checkCancellation()
                null
            }
        }
    }

    private suspend fun updateLocationInfoUsingOsm(
        osmType: OsmType,
        osmId: Long,
        displayName: String,
        displayNameExtra: String,
    ) {
        // A failed OSM lookup ends the update without writing anything.
        val locationInfo = getOsmLocation(osmType, osmId) ?: return
        updateLocationWithTrackingInfo(locationInfo, displayName, displayNameExtra)
    }

    private suspend fun updateLocationInfoUsingGeoHash(
        geoHash: String,
        displayName: String,
        displayNameExtra: String,
    ) {
        // Looked up at city level, regardless of the precise-location preference.
        val locationInfo = getPlace(geoHash, PlaceTypeForApi.CITY).dataOrNull() ?: return
        updateLocationWithTrackingInfo(locationInfo, displayName, displayNameExtra)
    }

    private suspend fun updateLocationWithTrackingInfo(
        locationInfo: PlaceApiModel,
        displayName: String,
        displayNameExtra: String,
    ) {
        // The url is taken as given. Missing continent, country, province or city are stored as
        // empty strings, and stateName is filled from the province.
        locationRoomDataSource.updateLocationWithTrackingInfo(
            url = locationInfo.data.attributes.url,
            continentName = locationInfo.data.attributes.continent?.name ?: "",
            countryName = locationInfo.data.attributes.country?.name ?: "",
            stateName = locationInfo.data.attributes.province?.name ?: "",
            cityName = locationInfo.data.attributes.address?.city ?: "",
            displayName = displayName,
            displayNameExtra = displayNameExtra,
        )
    }

    companion object {
        /**
         * Written as displayName with an empty displayNameExtra whenever the place lookup in
         * refreshCurrentLocation fails.
         */
        private const val DEFAULT_CURRENT_LOCATION_VALUE = "Dein Standort"
    }
}
