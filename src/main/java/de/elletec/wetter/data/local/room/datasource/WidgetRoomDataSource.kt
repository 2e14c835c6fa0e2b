/*
 * Gives widget storage access over the Room database: reading a widget as a flow or together with
 * its location or vacation data, and inserting, deleting or time-stamping widget rows. Each
 * suspend method runs its DAO call inside withContext on the injected dispatcher. The flow is
 * moved onto that dispatcher with flowOn. A vacation widget is stored as a base widget row plus
 * vacation details, written together in a single transaction.
 */
package de.elletec.wetter.data.local.room.datasource

import androidx.room.withTransaction
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.AppDatabase
import de.elletec.wetter.data.local.room.entity.VacationType
import de.elletec.wetter.data.local.room.entity.WidgetRoom
import de.elletec.wetter.data.local.room.entity.WidgetRoomWithLocation
import de.elletec.wetter.data.local.room.entity.WidgetRoomWithVacation
import java.time.Instant
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

@Singleton
class WidgetRoomDataSource @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase,
) {

    /**
     * Both DAOs are obtained once, when the class is built, and shared by every method.
     */
    private val widgetRoomDao = appDatabase.widgetRoomDao()
    private val vacationRoomDao = appDatabase.vacationRoomDao()

    /**
     * flowOn runs only the upstream DAO query on the dispatcher, while collectors stay in their
     * own context.
     */
    fun getWidgetFlow(widgetId: Int): Flow<WidgetRoom?> =
        widgetRoomDao.getWidgetFlow(widgetId).flowOn(dispatcher)

    suspend fun getWidgetWithLocation(widgetId: Int): WidgetRoomWithLocation? =
        withContext(dispatcher) {
            widgetRoomDao.getWidgetWithLocation(widgetId)
        }

    suspend fun getWidgetWithVacation(widgetId: Int): WidgetRoomWithVacation? =
        withContext(dispatcher) {
            vacationRoomDao.getWidgetWithVacation(widgetId)
        }

    /**
     * When the caller leaves out the colours, these defaults are stored, and insertVacationWidget
     * always relies on them.
     */
    suspend fun insertWidget(
        widgetId: Int,
        locationKey: LocationKey,
        background: String = "#FA0b2c4f",
        foreground: String = "#FFFFFFFF",
    ): Unit = withContext(dispatcher) {
        widgetRoomDao.insertWidget(widgetId, locationKey, background, foreground)
    }

    suspend fun deleteWidget(widgetId: Int): Unit = withContext(dispatcher) {
        widgetRoomDao.deleteWidget(widgetId)
    }

    suspend fun updateWidgetLastUpdated(widgetId: Int, timestamp: Instant): Unit =
        withContext(dispatcher) {
            widgetRoomDao.updateWidgetLastUpdated(widgetId, timestamp)
        }

    suspend fun insertVacationWidget(
        widgetId: Int,
        locationKey: LocationKey,
        widgetName: String,
        start: LocalDate,
        type: VacationType,
        displayName: String,
    ): Unit = withContext(dispatcher) {
        // Base widget row and its vacation details are written in one transaction
        appDatabase.withTransaction {
            // The base row is inserted before the vacation row; if either insert throws,
            // withTransaction rolls back both, so no half-written widget remains.
            insertWidget(widgetId, locationKey)
            vacationRoomDao.insertVacationWidget(
                widgetId,
                widgetName,
                start,
                type,
                displayName,
            )
        }
    }

}
