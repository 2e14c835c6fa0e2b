/*
 * Room row for a single widget, keyed by widgetId, that stores its location key, last update time
 * and two colour strings.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.elletec.wetter.data.local.model.LocationKey
import java.time.Instant

@Entity(tableName = "widget")
data class WidgetRoom(
    @PrimaryKey
    val widgetId: Int,

    var locationKey: LocationKey,

    val lastUpdate: Instant = Instant.EPOCH,

    val background: String = "#FA0b2c4f",
    val foreground: String = "#FFFFFFFF",

    )
