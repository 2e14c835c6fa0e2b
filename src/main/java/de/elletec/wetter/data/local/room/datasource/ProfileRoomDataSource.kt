/*
 * Reads and writes weather profiles and the ordered locations attached to each, wrapping a Room
 * DAO so every call runs on the injected dispatcher. Reads turn DAO maps or pairs into
 * ProfileWithLocations lists. Writes that replace several rows run inside one database
 * transaction, so a failure rolls back and readers never see a half-written state. Profile order
 * and location order are stored as list indexes.
 */
package de.elletec.wetter.data.local.room.datasource

import androidx.room.withTransaction
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.AppDatabase
import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.local.room.entity.ProfileRoom
import de.elletec.wetter.data.local.room.entity.ProfileRoomAliased
import de.elletec.wetter.data.local.room.entity.ProfileWithLocations
import de.elletec.wetter.presentation.profile.ProfileType
import android.database.sqlite.SQLiteConstraintException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

@Singleton
public class ProfileRoomDataSource @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase
) {

    private val profilesRoomDao = appDatabase.profilesRoomDao()

    /**
     * Emits a new sorted list whenever the DAO's flow emits; the mapping runs on the dispatcher
     * through flowOn.
     */
    fun getProfilesWithLocationsFlow(): Flow<List<ProfileWithLocations>> =
            profilesRoomDao.getProfilesWithLocationsFlow()
                    .map { transformToProfilesWithLocations(it) }
                    .flowOn(dispatcher)

    suspend fun getProfilesWithLocations(): List<ProfileWithLocations> =
            withContext(dispatcher) {
                // Unlike the other reads, no sorting by profile order happens here; the DAO's row
                // order is kept.
                profilesRoomDao.getProfilesWithLocations()
                        .map { (l, k) -> ProfileWithLocations(l.type, k) }
            }

    suspend fun getProfileWithLocationsByType(
        type: ProfileType
    ): ProfileWithLocations? =
            withContext(dispatcher) {
                // Returns null when the DAO map for this type is empty.
                transformToProfilesWithLocations(
                    profilesRoomDao.getProfileWithLocationsByType(type)
                ).firstOrNull()
            }

    /**
     * Sorts by the stored order field, so rows with orders 2, 0, 1 come out as 0, 1, 2.
     */
    private fun transformToProfilesWithLocations(
        map: Map<ProfileRoomAliased, List<LocationRoom>>
    ): List<ProfileWithLocations> =
            map.toList()
                    .sortedBy { (profile, _) -> profile.order }
                    .map { (profile, locations) -> ProfileWithLocations(profile.type, locations) }


    suspend fun saveProfiles(
        profiles: List<ProfileType>
    ) =
            withContext(dispatcher) {
                appDatabase.withTransaction {
                    // Location keys are read before the delete below, so each kept profile can be
                    // re-inserted with its existing locations.
                    val locationsPerProfile =
                            profiles.map { it to profilesRoomDao.getLocationKeysByProfileType(it) }

                    profilesRoomDao.deleteProfiles()
                    // The position in the argument list becomes the new order, so [B, A] stores B
                    // as 0 and A as 1.
                    locationsPerProfile.forEachIndexed { profileIndex, (profileType, locations) ->
                        profilesRoomDao.insertProfile(ProfileRoom(profileType, profileIndex))
                        locations.forEachIndexed { locationIndex, locationKey ->
                            profilesRoomDao.insertProfileLocation(
                                type = profileType,
                                locationKey = locationKey,
                                order = locationIndex
                            )
                        }
                    }
                }
            }

    suspend fun saveLocationsForProfile(
        locations: List<LocationKey>,
        type: ProfileType
    ) =
            withContext(dispatcher) {
                appDatabase.withTransaction {
                    // Existing links for this profile are cleared first, so the new list replaces
                    // rather than extends them.
                    profilesRoomDao.deleteLocationsForProfile(type)
                    locations.forEachIndexed { locationIndex, locationKey ->
                        try {
                            // The order is the original index even after a skipped key, so if the
                            // middle of three keys fails, orders 0 and 2 are stored.
                            profilesRoomDao.insertProfileLocation(
                                type = type,
                                locationKey = locationKey,
                                order = locationIndex
                            )
                        } catch (e: SQLiteConstraintException) {
                            // A rejected key is logged and skipped, and the rest of the list is
                            // still inserted.
                            Timber.e(
                                e,
                                "Trying to insert non-existent location for profile: $locationKey."
                            )
                        }
                    }
                }
            }

    suspend fun deleteProfilesWithEmptyLocations(): Unit = withContext(dispatcher) {
        profilesRoomDao.deleteProfilesWithEmptyLocations()
    }
}
