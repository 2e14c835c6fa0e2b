/*
 * Holds a widget entity together with its vacation widget entity.
 */
package de.elletec.wetter.domain.model.widgets

data class WidgetWithVacationEntity(
    val widget : WidgetEntity,
    val vacation : VacationWidgetEntity
)
