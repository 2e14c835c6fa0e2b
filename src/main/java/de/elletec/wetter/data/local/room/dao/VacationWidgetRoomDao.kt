/*
 * Reads a widget together with its vacation data and writes VacationWidgetRoom rows by widget id.
 * insertVacationWidget builds the row to save from the stored one, if there is one, and then
 * inserts or updates it, all within one transaction.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import de.elletec.wetter.data.local.room.entity.VacationType
import de.elletec.wetter.data.local.room.entity.VacationWidgetRoom
import de.elletec.wetter.data.local.room.entity.WidgetRoomWithVacation
import java.time.LocalDate

@Dao
abstract class VacationWidgetRoomDao {

    /**
     * Null when no WidgetRoom row has this widgetId.
     */
    @Transaction
    @Query("SELECT * FROM WidgetRoom WHERE widgetId = :widgetId")
    abstract suspend fun getWidgetWithVacation(widgetId: Int): WidgetRoomWithVacation?

    @Query("SELECT * FROM VacationWidgetRoom WHERE widgetId = :widgetId")
    protected abstract fun getVacationWidget(widgetId: Int): VacationWidgetRoom?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertVacationWidgetInternal(vacationWidget: VacationWidgetRoom): Long

    @Update
    protected abstract suspend fun updateVacationWidgetInternal(vacationWidget: VacationWidgetRoom)

    /**
     * For a widget with no stored row, displayName must be non-null, or requireNotNull throws
     * IllegalArgumentException before anything is written. Example: stored name A with a null
     * argument saves A, and an argument B saves B.
     */
    @Transaction
    open suspend fun insertVacationWidget(widgetId: Int, widgetName: String, start: LocalDate, type: VacationType, displayName: String?) {
        // An existing widget keeps its display name unless a new one is given
        val widget = getVacationWidget(widgetId)?.let {
            // copy takes its arguments by position, so they must stay in the constructor's
            // parameter order; widgetId is kept from the stored row.
            it.copy(
                it.widgetId,
                widgetName,
                start,
                type,
                displayName ?: it.displayName
            )
        } ?: VacationWidgetRoom(
            widgetId,
            widgetName,
            start,
            type,
            requireNotNull(displayName)
        )
        // An ignored insert returns -1, meaning the row already exists and has to be updated instead
        val insertResult = insertVacationWidgetInternal(widget)
        if (insertResult == -1L) {
            updateVacationWidgetInternal(widget)
        }
    }

}
