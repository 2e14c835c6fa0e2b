/*
 * Suspending access to stored consent-vendor data, each call moved onto the injected dispatcher.
 * The two replace methods build their entities first. They then clear the table and insert the new
 * set inside one Room transaction, so the delete and insert commit or fail together. The reset
 * methods clear a table outside any transaction. The vendor-grants table can be read once or
 * watched as a Flow.
 */
package de.elletec.wetter.data.local.room.datasource

import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants

import de.elletec.wetter.data.local.room.AppDatabase
import de.elletec.wetter.data.local.room.dao.SourcePointAcceptedVendorsRoomDao
import de.elletec.wetter.data.local.room.dao.SourcePointVendorGrantsRoomDao
import de.elletec.wetter.data.local.room.entity.SourcePointAcceptedVendorsRoom
import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom

import androidx.room.withTransaction

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Singleton
class SourcePointRoomDataSource @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase
) {
    /**
     * Both DAOs are fetched once at construction and reused by every call.
     */
    private val sourcePointAcceptedVendorsRoomDao: SourcePointAcceptedVendorsRoomDao = appDatabase.sourcePointAcceptedVendorsRoomDao()
    private val sourcePointVendorGrantsRoomDao: SourcePointVendorGrantsRoomDao = appDatabase.sourcePointVendorGrantsRoomDao()

    /**
     * Comes straight from the DAO, so it does not pass through the dispatcher switch the
     * suspending methods use.
     */
    val sourcePointVendorGrantsFlow = sourcePointVendorGrantsRoomDao.getVendorGrantsFlow()

    suspend fun replaceSourcePointAcceptedVendors(acceptedVendors: List<String>) {
        return withContext(dispatcher) {
            // Mapping happens before the transaction opens; an empty list leaves the table empty
            // after the replace.
            val entities = acceptedVendors.map { acceptedVendor -> SourcePointAcceptedVendorsRoom(acceptedVendor) }
            appDatabase.withTransaction {
                sourcePointAcceptedVendorsRoomDao.deleteAll()
                sourcePointAcceptedVendorsRoomDao.insertAll(entities)
            }
        }
    }

    suspend fun resetSourcePointAcceptedVendors() {
        return withContext(dispatcher) {
            sourcePointAcceptedVendorsRoomDao.deleteAll()
        }
    }

    suspend fun replaceSourcePointVendorGrants(vendorGrants: Map<String, GDPRPurposeGrants>) {
        return withContext(dispatcher) {
            // Each map entry becomes one row of vendor key and its granted flag, e.g. "v1" with
            // granted true becomes row ("v1", true); the other grant data is not stored.
            val entities = vendorGrants.map { vendorGrant ->
                SourcePointVendorGrantsRoom(vendorGrant.key, vendorGrant.value.granted)
            }

            appDatabase.withTransaction {
                sourcePointVendorGrantsRoomDao.deleteAll()
                sourcePointVendorGrantsRoomDao.insertAll(entities)
            }
        }
    }

    /**
     * A one-time snapshot, unlike the Flow above.
     */
    suspend fun getSourcePointVendorGrants(): List<SourcePointVendorGrantsRoom> {
        return withContext(dispatcher) {
            sourcePointVendorGrantsRoomDao.getVendorGrants()
        }
    }

    /**
     * Clears all grant rows; the table stays empty until the next replace.
     */
    suspend fun resetSourcePointVendorGrants() {
        return withContext(dispatcher) {
            sourcePointVendorGrantsRoomDao.deleteAll()
        }
    }
}
