/*
 * Pairs a widget with its optional location, mapping both from the Room relation and lifting the
 * GPS timestamp to the top level.
 */
package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.room.entity.WidgetWithLocationRoom
import java.time.Instant

data class WidgetWithLocationDataModel(
    val widget: WidgetDataModel,
    val location: LocationDataModel?,
    val lastGpsUpdate: Instant?
)

fun WidgetWithLocationRoom.mapToDataModel() = WidgetWithLocationDataModel(
    this.widget.mapToDataModel(),
    location?.mapToDataModel(),
    lastGpsUpdate = location?.lastGpsUpdate
)
