/*
 * Reads and writes the vacation settings kept per widget id. Reads return a widget joined with its
 * vacation row, either once or as a Flow. Writes go through upsertVacationWidget, which loads the
 * stored vacation row, merges the new values into it, then inserts and falls back to an update
 * when the insert is ignored.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.room.entity.VacationType
import de.elletec.wetter.data.local.room.entity.VacationWidgetRoom

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

@Dao
abstract class VacationWidgetRoomDao {
    @Transaction
    @Query("SELECT * FROM WidgetRoom WHERE widgetId = :widgetId LIMIT 1")
    abstract suspend fun getWidgetWithVacation(widgetId: Int): WidgetRoomWithVacation?

    @Transaction
    @Query("SELECT * FROM WidgetRoom WHERE widgetId = :widgetId LIMIT 1")
    abstract fun getWidgetWithLocationFlow(widgetId: Int): Flow<WidgetRoomWithVacation?>

    /**
     * IGNORE makes a primary-key clash return -1 instead of throwing, and upsertVacationWidget
     * uses that value to choose the update path.
     */
    @Insert(entity = VacationWidgetRoom::class, onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertVacationWidgetInternal(vacationWidget: VacationWidgetRoom): Long

    @Update(entity = VacationWidgetRoom::class, onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun updateVacationWidgetInternal(vacationWidget: VacationWidgetRoom)

    @Query("SELECT * FROM vacationWidget WHERE widgetId = :widgetId LIMIT 1")
    protected abstract fun getVacationWidget(widgetId: Int): VacationWidgetRoom?

    suspend fun upsertVacationWidget(
        widgetId: Int,
        name: String?,
        date: LocalDate?,
        type: VacationType?,
        displayName: String?,
    ) {
        // A stored row takes name, date and type as given, nulls included, but keeps its
        // displayName when null is passed. With no stored row, displayName must be set, or
        // requireNotNull throws IllegalArgumentException.
        val vacationWidget = getVacationWidget(widgetId)?.let { w ->
            w.copy(
                name = name,
                date = date,
                type = type,
                displayName = displayName ?: w.displayName
            )
        }
            ?: VacationWidgetRoom(
                widgetId = widgetId,
                name = name,
                date = date,
                type = type,
                displayName = requireNotNull(displayName)
            )

        // Insert is ignored on conflict (-1), so fall back to an update of the existing row
        if (insertVacationWidgetInternal(vacationWidget) == -1L) {
            updateVacationWidgetInternal(vacationWidget)
        }
    }
}
