/*
 * Domain view of a vacation widget; start defaults to LocalDate.MIN when a caller leaves it out.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.local.room.entity.VacationType
import java.time.LocalDate

data class VacationWidgetEntity(
    val widgetId: Int,
    val widgetName: String,
    val start: LocalDate = LocalDate.MIN,
    val type: VacationType,
    val displayName: String,
)
