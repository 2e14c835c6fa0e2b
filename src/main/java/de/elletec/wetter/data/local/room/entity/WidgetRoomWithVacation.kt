/*
 * Room relation result that joins a widget row to the vacation row with the same widgetId. That
 * vacation row is declared non-null.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Embedded
import androidx.room.Relation

data class WidgetRoomWithVacation(
    @Embedded
    val widgetRoom: WidgetRoom,

    @Relation(
        parentColumn = "widgetId",
        entityColumn = "widgetId",
    )
    val vacation: VacationWidgetRoom,
)
