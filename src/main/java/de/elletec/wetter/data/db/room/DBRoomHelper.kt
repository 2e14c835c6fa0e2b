/*
 * Wraps one Room database and its DAOs in suspend functions and flows that run on the IO
 * dispatcher, covering saved locations, weather widgets, vacation widgets, profiles and consent
 * vendor data. Location writes that add, remove or move rows run inside a database transaction and
 * end with updateOrder, so each row's order column is rewritten to its index in the list returned
 * by getAllLocations. Profiles, profile locations and both vendor tables are replaced wholesale by
 * a delete followed by an insert in one transaction, so the two steps commit together. Flows are
 * moved to IO with flowOn, and the profile flow is sorted by profile type.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.data.local.room.dao.ProfileRoomDao
import de.elletec.wetter.data.local.room.dao.SourcePointAcceptedVendorsRoomDao
import de.elletec.wetter.data.local.room.dao.SourcePointVendorGrantsRoomDao
import de.elletec.wetter.data.local.room.entity.ProfileRoomAliased
import de.elletec.wetter.data.local.room.entity.ProfileWithLocations
import de.elletec.wetter.data.local.room.entity.VacationType

import android.content.Context
import androidx.room.withTransaction
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import de.elletec.wetter.data.helper.LegacyPreferencesHelper
import de.elletec.wetter.data.model.entities.CurrentConditionAttributes
import de.elletec.wetter.di.ApplicationContext
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.utils.KotlinUtils
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * One shared instance, so every caller uses the same database object and the same DAO references.
 */
@Singleton
class DBRoomHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    legacyPreferencesHelper: LegacyPreferencesHelper
) {
    /**
     * Every DAO below comes from this database, and withTransaction runs on it too, so DAO calls
     * inside one withTransaction block share that transaction.
     */
    private val appDatabase: AppDatabase = AppDatabase.getInstance(context, legacyPreferencesHelper)
    internal val locationRoomDao: LocationRoomDao = appDatabase.locationRoomDao()
    internal val vacationRoomDao: VacationWidgetRoomDao = appDatabase.vacationRoomDao()
    internal val profilesRoomDao: ProfileRoomDao = appDatabase.profilesRoomDao()
    private val widgetRoomDao: WidgetRoomDao = appDatabase.widgetRoomDao()
    private val sourcePointAcceptedVendorsRoomDao: SourcePointAcceptedVendorsRoomDao = appDatabase.sourcePointAcceptedVendorsRoomDao()
    private val sourcePointVendorGrantsRoomDao: SourcePointVendorGrantsRoomDao = appDatabase.sourcePointVendorGrantsRoomDao()

    suspend fun getAllLocations(): List<LocationRoom> = withContext(Dispatchers.IO) {
        locationRoomDao.getAllLocations()
    }

    suspend fun getFirstFixedLocationWithGeoHash(geoHash: String): LocationRoom? = withContext(Dispatchers.IO) {
        locationRoomDao.getFirstFixedLocationWithGeoHash(geoHash)
    }

    suspend fun getLeadingLocation(): LocationRoom? = withContext(Dispatchers.IO) {
        // Returns null when no locations are stored; otherwise the first row in the order the DAO
        // returns them.
        locationRoomDao.getAllLocations().firstOrNull()
    }

    fun getAllLocationsFlow(): Flow<List<LocationRoom>> = locationRoomDao.getAllLocationsFlow().flowOn(Dispatchers.IO)

    /**
     * Deleting leaves a gap in the order values. For example, if rows with orders 0, 1 and 2
     * remain as orders 0 and 2, updateOrder rewrites the second row to 1.
     */
    suspend fun deleteLocationRoom(locationKey: LocationKey): Unit = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            locationRoomDao.deleteLocationRoom(locationKey)
            updateOrder(locationRoomDao.getAllLocations())
        }
    }

    suspend fun getCurrentLocation(): LocationRoom? = withContext(Dispatchers.IO) {
        getLocation(LocationKey.Special.Current)
    }

    suspend fun getLocation(locationKey: LocationKey): LocationRoom? = withContext(Dispatchers.IO) {
        locationRoomDao.getLocationRoom(locationKey)
    }

    suspend fun existsLocation(locationKey: LocationKey): Boolean = withContext(Dispatchers.IO) {
        getLocation(locationKey) != null
    }

    suspend fun moveLocationPosition(fromPosition: Int, toPosition: Int): Unit = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            val locations = locationRoomDao.getAllLocations().toMutableList()
            // toPosition is an index into the list after the removal, so both positions must lie
            // in 0 until size, or the list call throws before anything is written. Example: [A, B,
            // C] moving 0 to 2 gives [B, C] and then [B, C, A], and updateOrder stores B=0, C=1,
            // A=2.
            locations.add(toPosition, locations.removeAt(fromPosition))
            updateOrder(locations)
        }
    }

    suspend fun upsertFixedLocation(
        type: LocationType.Fixed,
        geoHash: String,
        latitude: Double,
        longitude: Double,
        displayName: String,
        currentTemperature: String,
        currentConditionIcon: String,
        timeZone: ZoneId,
        displayNameExtra: String
    ): LocationKey = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            // The key is built from the type and geoHash, so a second upsert with the same pair
            // overwrites the same row instead of adding one.
            val locationKey = LocationKey.Fixed(type, geoHash)
            val existingLocation = locationRoomDao.getLocationRoom(locationKey)
            locationRoomDao.upsertLocationRoom(
                LocationRoom(
                    key = locationKey,
                    geoHash = geoHash,
                    name = displayName,
                    displayNameExtra = displayNameExtra,
                    latitude = latitude,
                    longitude = longitude,
                    temperature = currentTemperature,
                    icon = currentConditionIcon,
                    order = existingLocation?.order ?: locationRoomDao.getAllLocations().size,
                    timeZone = timeZone,
                )
            )
            locationKey
        }
    }

    /**
     * Unlike the other writers, this one does not switch to IO and does not open a transaction. It
     * stores the given order as is, without renumbering, and uses fixed placeholder temperature
     * and icon strings.
     */
    suspend fun insertLocationForTest(
        locationKey: LocationKey,
        displayName: String,
        geoHash: String,
        latitude: Double,
        longitude: Double,
        order: Int
    ) {
        val locationRoom = LocationRoom(
            key = locationKey,
            geoHash = geoHash,
            name = displayName,
            latitude = latitude,
            longitude = longitude,
            temperature = "current Temp test",
            icon = "current icon test",
            order = order,
        )
        locationRoomDao.upsertLocationRoom(locationRoom)
    }

    suspend fun updateHeaderByGeoHash(geoHash: String, currentConditionAttributes: CurrentConditionAttributes): Unit = withContext(Dispatchers.IO) {
        // Missing values get defaults: a null temperature becomes "0", a null symbol becomes "1"
        // and a null sun elevation becomes 0.0. A present temperature is rounded to a string by
        // KotlinUtils.
        val temp = currentConditionAttributes.temperature?.let { KotlinUtils.roundToString(it) } ?: "0"
        val icon = currentConditionAttributes.weatherSymbol ?: "1"
        val sunElevation = currentConditionAttributes.sunElevation ?: 0.0
        // The row is addressed by geoHash, not by LocationKey.
        locationRoomDao.updateLocationHeader(geoHash, temp, icon, sunElevation)
    }

    suspend fun upsertCurrentLocationLocation(
        geoHash: String,
        displayName: String,
        latitude: Double,
        longitude: Double,
        timeZone: ZoneId,
        displayNameExtra: String
    ): Unit = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            // There is only one current-location key, so this always replaces the same single row.
            val locationKey: LocationKey = LocationKey.Special.Current
            val existingLocation = locationRoomDao.getLocationRoom(locationKey)
            locationRoomDao.upsertLocationRoom(
                LocationRoom(
                    key = locationKey,
                    geoHash = geoHash,
                    name = displayName,
                    displayNameExtra = displayNameExtra,
                    latitude = latitude,
                    longitude = longitude,
                    temperature = existingLocation?.temperature ?: "0",
                    icon = existingLocation?.icon ?: "1",
                    order = existingLocation?.order ?: 0,
                    timeZone = timeZone,
                )
            )
            updateOrder(locationRoomDao.getAllLocations())
        }
    }

    suspend fun restoreLocation(locationRoom: LocationRoom): Unit = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            // The restored row keeps whatever order it carries. The renumbering afterwards makes
            // the order values contiguous again.
            locationRoomDao.upsertLocationRoom(locationRoom)
            updateOrder(locationRoomDao.getAllLocations())
        }
    }

    suspend fun deleteCurrentLocationRoom(): Unit = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            locationRoomDao.deleteLocationRoom(LocationKey.Special.Current)
            updateOrder(locationRoomDao.getAllLocations())
        }
    }

    // Stores each location's list index as its order wherever the two differ
    internal suspend fun updateOrder(locations: List<LocationRoom>) {
        // Callers in this class run this inside their own transaction and IO context. It does not
        // switch dispatcher or open a transaction itself.
        for (index in locations.indices) {
            val room = locations[index]
            // Only rows whose order differs from their index are written. Example: stored orders
            // [0, 2, 3] lead to two updates, index 1 and index 2, while the first row is not
            // touched.
            if (index != room.order) {
                locationRoomDao.updateOrderFor(room.key, index)
            }
        }
    }

    suspend fun getWidgetWithLocation(widgetId: Int): WidgetRoomWithLocation = withContext(Dispatchers.IO) {
        widgetRoomDao.getWidgetWithLocation(widgetId)
    }

    fun getWidgetFlow(widgetId: Int): Flow<WidgetRoom?> = widgetRoomDao.getWidgetFlow(widgetId).flowOn(Dispatchers.IO)

    suspend fun upsertWidget(
        widgetId: Int,
        locationKey: LocationKey,
        background: String = "#FA0b2c4f",
        foreground: String = "#FFFFFFFF"
    ): Unit = withContext(Dispatchers.IO) {
        // When the caller omits the colours, the default background and foreground strings are
        // stored.
        widgetRoomDao.upsertWidget(widgetId, locationKey, background, foreground)
    }

    suspend fun deleteWidget(widgetId: Int): Unit = withContext(Dispatchers.IO) {
        widgetRoomDao.deleteWidget(widgetId)
    }

    suspend fun updateWidgetLastUpdated(widgetId: Int, timestamp: Instant): Unit = withContext(Dispatchers.IO) {
        widgetRoomDao.updateWidgetLastUpdated(widgetId, timestamp)
    }

    suspend fun upsertVacationWidget(widgetId: Int, locationKey: LocationKey, widgetName: String, start: LocalDate, type: VacationType, displayName: String?): Unit =
        withContext(Dispatchers.IO) {
            // The transaction makes every write done by the DAO method commit together.
            appDatabase.withTransaction {
                vacationRoomDao.upsertVacationWidget(widgetId, locationKey, widgetName, start, type, displayName)
            }
        }

    fun getWidgetWithVacationFlow(widgetId: Int): Flow<WidgetRoomWithVacation?> = vacationRoomDao.getWidgetWithLocationFlow(widgetId).flowOn(Dispatchers.IO)

    suspend fun getWidgetWithVacation(widgetId: Int): WidgetRoomWithVacation = withContext(Dispatchers.IO) {
        vacationRoomDao.getWidgetWithVacation(widgetId)
    }

    fun getProfilesWithLocationsFlow(): Flow<List<ProfileWithLocations>> = profilesRoomDao.getProfilesWithLocationsFlow()
        .flowOn(Dispatchers.IO)
        .map {
            transformToProfilesWithLocations(it)
        }

    suspend fun getProfilesWithLocations(): List<ProfileWithLocations> = withContext(Dispatchers.IO) {
        // Unlike the flow variant, this result is not sorted; it keeps the iteration order of the
        // map the DAO returns.
        profilesRoomDao.getProfilesWithLocations().map {
            ProfileWithLocations(it.key.type, it.value)
        }
    }

    private fun transformToProfilesWithLocations(profileWithLocationMap: Map<ProfileRoomAliased, List<LocationRoom>>): List<ProfileWithLocations> = profileWithLocationMap
        .toList()
        .sortedBy { (key, _) -> key.type }
        .map { (profile, location) -> ProfileWithLocations(profile.type, location) }

    suspend fun getProfileWithLocationsByType(type: ProfileType): ProfileWithLocations? = withContext(Dispatchers.IO) {
        // Returns null when the DAO finds no profile of that type.
        transformToProfilesWithLocations(profilesRoomDao.getProfileWithLocationsByType(type)).firstOrNull()
    }

    suspend fun saveProfiles(profiles: List<ProfileType>): Unit = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            // Every existing profile is removed first, so passing an empty list leaves no
            // profiles.
            profilesRoomDao.deleteAllProfiles()
            profilesRoomDao.insertProfiles(profiles)
        }
    }

    suspend fun saveLocationsForProfile(locations: List<LocationKey>, type: ProfileType): Unit = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            // Only the given profile's location links are replaced; other profiles keep theirs.
            profilesRoomDao.deleteLocationsForProfile(type)
            profilesRoomDao.insertLocationsForProfile(type, locations)
        }
    }

    suspend fun deleteProfilesWithEmptyLocations(): Unit = withContext(Dispatchers.IO) {
        profilesRoomDao.deleteProfilesWithEmptyLocations()
    }

    suspend fun replaceSourcePointAcceptedVendors(acceptedVendors: List<String>): Unit = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            sourcePointAcceptedVendorsRoomDao.deleteAll()
            // Vendors are inserted exactly as given, one row per list entry.
            sourcePointAcceptedVendorsRoomDao.insertAll(acceptedVendors.map { SourcePointAcceptedVendors(it) })
        }
    }

    suspend fun resetSourcePointAcceptedVendors(): Unit = withContext(Dispatchers.IO) {
        // This is a single delete, so it runs without a transaction.
        sourcePointAcceptedVendorsRoomDao.deleteAll()
    }

    suspend fun isSourcePointVendorAccepted(vendor: String): Boolean = withContext(Dispatchers.IO) {
        sourcePointAcceptedVendorsRoomDao.isVendorAccepted(vendor)
    }

    suspend fun replaceSourcePointVendorGrants(vendorGrants: Map<String, GDPRPurposeGrants>): Unit = withContext(Dispatchers.IO) {
        appDatabase.withTransaction {
            sourcePointVendorGrantsRoomDao.deleteAll()
            // Each map key becomes the row id, and only the granted flag of each value is stored.
            sourcePointVendorGrantsRoomDao.insertAll(vendorGrants.map { SourcePointVendorGrants(id = it.key, it.value.granted) })
        }
    }

    suspend fun getSourcePointVendorGrants(): List<SourcePointVendorGrants> = withContext(Dispatchers.IO) {
        sourcePointVendorGrantsRoomDao.getVendorGrants()
    }

    suspend fun resetSourcePointVendorGrants(): Unit = withContext(Dispatchers.IO) {
        // Clears every stored vendor grant in one delete, without inserting anything.
        sourcePointVendorGrantsRoomDao.deleteAll()
    }
}
