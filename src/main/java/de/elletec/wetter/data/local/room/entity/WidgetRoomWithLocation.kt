/*
 * Room relation result that pairs a widget with the location row sharing its locationKey, or null
 * when none matches.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Embedded
import androidx.room.Relation

data class WidgetRoomWithLocation(
    @Embedded
    val widget: WidgetRoom,

    @Relation(
        parentColumn = "locationKey",
        entityColumn = "locationKey"
    )
    val location: LocationRoom?,
)
