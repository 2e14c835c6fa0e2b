/*
 * Keeps the per-widget row and reads it by widget id, either with its location or as a Flow of the
 * bare row. It also deletes rows and sets lastUpdate alone. upsertWidget merges new colours and an
 * optional location into the stored row inside one transaction, then inserts and falls back to an
 * update when the insert is ignored.
 */
package de.elletec.wetter.data.db.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import java.time.Instant
import kotlinx.coroutines.flow.Flow

@Dao
abstract class WidgetRoomDao {
    @Transaction
    @Query("SELECT * FROM widget WHERE widgetId = :widgetId LIMIT 1")
    abstract suspend fun getWidgetWithLocation(widgetId: Int): WidgetRoomWithLocation?

    @Transaction
    @Query("SELECT * FROM widget WHERE widgetId = :widgetId LIMIT 1")
    abstract fun getWidgetFlow(widgetId: Int): Flow<WidgetRoom?>

    @Query("DELETE FROM widget WHERE widgetId = :widgetId")
    abstract suspend fun deleteWidget(widgetId: Int)

    /**
     * IGNORE returns -1 on a primary-key clash instead of throwing, and upsertWidget relies on
     * that value.
     */
    @Insert(entity = WidgetRoom::class, onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertWidgetInternal(widget: WidgetRoom): Long

    @Update(entity = WidgetRoom::class, onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun updateWidgetInternal(widget: WidgetRoom)

    @Query("SELECT * FROM widget WHERE widgetId = :widgetId LIMIT 1")
    protected abstract fun getWidget(widgetId: Int): WidgetRoom?

    @Query("UPDATE widget SET lastUpdate = :lastUpdate WHERE widgetId = :widgetId")
    abstract suspend fun updateWidgetLastUpdated(widgetId: Int, lastUpdate: Instant)

    /**
     * The transaction makes the lookup, insert and update one unit, so another write cannot land
     * between reading the row and writing it back.
     */
    @Transaction
    open suspend fun upsertWidget(
        widgetId: Int,
        locationKey: LocationKey?,
        background: String,
        foreground: String
    ) {
        // A stored row keeps its locationKey when null is passed, and it keeps its lastUpdate. A
        // new row needs a locationKey, so null with no stored row makes requireNotNull throw
        // IllegalArgumentException, and its lastUpdate starts at EPOCH.
        val widget = getWidget(widgetId)?.let { w ->
            w.copy(
                locationKey = locationKey ?: w.locationKey,
                background = background,
                foreground = foreground
            )
        } ?: WidgetRoom(
            widgetId = widgetId,
            locationKey = requireNotNull(locationKey),
            background = background,
            foreground = foreground
        )

        // Insert is ignored on conflict (-1), so fall back to an update of the existing row
        if (insertWidgetInternal(widget) == -1L) {
            // This runs only when the insert returned -1, meaning a row with this widgetId already
            // existed.
            updateWidgetInternal(widget)
        }
    }
}
