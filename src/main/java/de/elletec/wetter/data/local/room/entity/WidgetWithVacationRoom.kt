/*
 * Room result that pairs a widget row with the vacation-widget row whose widget_id equals the
 * widget's id. The vacation is declared non-null.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Embedded
import androidx.room.Relation

data class WidgetWithVacationRoom(
    @Embedded val widgetRoom: WidgetRoom,
    @Relation(
        parentColumn = "id",
        entityColumn = "widget_id"
    )
    val vacation: VacationWidgetRoom
)
