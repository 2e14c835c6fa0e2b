/*
 * Room result that pairs a widget row with the location whose id equals the widget's location_id,
 * or with null if none matches.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Embedded
import androidx.room.Relation

data class WidgetWithLocationRoom(
    @Embedded val widget: WidgetRoom,
    @Relation(
        parentColumn = "location_id",
        entityColumn = "id"
    )
    val location: LocationRoom?
)
