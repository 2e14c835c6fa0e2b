/*
 * Stores per-widget settings in the widgets table. insertWidget reads any existing row, merges the
 * new values into it, tries an ignore-on-conflict insert and falls back to an update, all in one
 * transaction. The other queries stamp, delete or read a widget by its id.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.WidgetRoom
import de.elletec.wetter.data.local.room.entity.WidgetRoomWithLocation

import java.time.Instant

import kotlinx.coroutines.flow.Flow

@Dao
abstract class WidgetRoomDao {
  @Transaction
  open suspend fun insertWidget(
    widgetId: Int,
    locationKey: LocationKey?,
    background: String,
    foreground: String
  ) {
    val existingWidget = getWidget(widgetId)
    
    // An existing widget keeps its stored location when locationKey is null. A new widget needs a
    // non-null locationKey, or requireNotNull throws. A new widget starts with lastUpdate at
    // Instant.EPOCH.
    val widget = existingWidget?.copy(
      locationKey = locationKey ?: existingWidget.locationKey,
      background = background,
      foreground = foreground
    ) ?: WidgetRoom(
      widgetId = widgetId,
      locationKey = requireNotNull(locationKey),
      lastUpdate = Instant.EPOCH,
      background = background,
      foreground = foreground
    )
    
    // -1 means the insert was ignored because the widget already exists
    val result = insertWidgetInternal(widget)
    if (result == -1L) {
      updateWidgetInternal(widget)
    }
  }
  
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  protected abstract suspend fun insertWidgetInternal(widget: WidgetRoom): Long
  
  @Update
  protected abstract suspend fun updateWidgetInternal(widget: WidgetRoom)
  
  /**
   * If no row has this widgetId, nothing is changed.
   */
  @Query("UPDATE widgets SET lastUpdate = :timestamp WHERE widgetId = :widgetId")
  abstract suspend fun updateWidgetLastUpdated(widgetId: Int, timestamp: Instant)
  
  @Query("DELETE FROM widgets WHERE widgetId = :widgetId")
  abstract suspend fun deleteWidget(widgetId: Int)
  
  /**
   * This read is not suspending, unlike the other calls, and insertWidget calls it inside its
   * transaction.
   */
  @Query("SELECT * FROM widgets WHERE widgetId = :widgetId")
  protected abstract fun getWidget(widgetId: Int): WidgetRoom?
  
  @Transaction
  @Query("SELECT * FROM widgets WHERE widgetId = :widgetId")
  abstract suspend fun getWidgetWithLocation(widgetId: Int): WidgetRoomWithLocation?
  
  @Query("SELECT * FROM widgets WHERE widgetId = :widgetId")
  abstract fun getWidgetFlow(widgetId: Int): Flow<WidgetRoom?>
}
