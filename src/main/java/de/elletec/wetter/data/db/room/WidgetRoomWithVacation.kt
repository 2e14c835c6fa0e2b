/*
 * Pairs a widget row with the vacation row that shares its widgetId, and the vacation side is
 * declared non-null.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.room.entity.VacationWidgetRoom

import androidx.room.Embedded
import androidx.room.Relation

data class WidgetRoomWithVacation(
    @Embedded
    val widgetRoom: WidgetRoom,

    @Relation(
        parentColumn = "widgetId",
        entityColumn = "widgetId"
    )
    val vacation: VacationWidgetRoom,
)
