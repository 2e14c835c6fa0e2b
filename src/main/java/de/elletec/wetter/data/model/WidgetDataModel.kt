/*
 * Mirrors the Room widget entity as a data model, copying its five fields by position, so their
 * order must match the constructor.
 */
package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.WidgetRoom
import java.time.Instant

data class WidgetDataModel (
    val widgetId: Int,
    var locationKey: LocationKey,
    val lastUpdate: Instant,
    val background: String,
    val foreground: String,
)

fun WidgetRoom.mapToDataModel() = WidgetDataModel(
    this.widgetId,
    this.locationKey,
    this.lastUpdate,
    this.background,
    this.foreground
)
