/*
 * Defines the widget table, with one row per widget id that points at a location row by key and
 * holds the last refresh time and two colour strings.
 */
package de.elletec.wetter.data.db.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import java.time.Instant

/**
 * With CASCADE, deleting or rekeying a location deletes or rekeys every widget row that refers to
 * it.
 */
@Entity(
    tableName = "widget",
    primaryKeys = ["widgetId"],
    foreignKeys = [ForeignKey(
        entity = LocationRoom::class,
        parentColumns = arrayOf("key"),
        childColumns = arrayOf("locationKey"),
        onUpdate = ForeignKey.CASCADE,
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * A new row's lastUpdate defaults to Instant.EPOCH.
 */
data class WidgetRoom(
    val widgetId: Int,
    @ColumnInfo(index = true)
    var locationKey: LocationKey,
    val lastUpdate: Instant = Instant.EPOCH,
    val background: String = "#FA0b2c4f",
    val foreground: String = "#FFFFFFFF",
)
