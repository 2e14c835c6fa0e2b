/*
 * Pairs a widget row with the location row whose key equals its locationKey, or null when none
 * matches.
 */
package de.elletec.wetter.data.db.room

import androidx.room.Embedded
import androidx.room.Relation

data class WidgetRoomWithLocation(
    @Embedded
    val widget: WidgetRoom,

    @Relation(
        parentColumn = "locationKey",
        entityColumn = "key"
    )
    val location: LocationRoom?
)
