/*
 * Turns the Room vacation widget entity into a plain data model, copying every field across in
 * constructor order.
 */
package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.room.entity.VacationType
import de.elletec.wetter.data.local.room.entity.VacationWidgetRoom
import java.time.LocalDate

data class VacationWidgetDataModel (
    val widgetId: Int,
    val widgetName: String,
    val start: LocalDate = LocalDate.MIN,
    val type: VacationType,
    val displayName: String = ""
)

fun VacationWidgetRoom.mapToDataModel() = VacationWidgetDataModel(
    this.widgetId,
    this.widgetName,
    this.start,
    this.type,
    this.displayName
)
