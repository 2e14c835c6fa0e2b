/*
 * Room row storing one widget's vacation setup, keyed by a widget id the caller supplies. The
 * start date defaults to LocalDate.MIN when it is not set.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate

@Entity(tableName = "vacation_widget")
data class VacationWidgetRoom(
    @PrimaryKey(autoGenerate = false) val widgetId: Int,
    val widgetName: String,
    val start: LocalDate = LocalDate.MIN,
    val type: VacationType,
    val displayName: String = "",
)
