/*
 * Copies a VacationWidgetDataModel field by field. The arguments are positional, so their order
 * must match the constructor.
 */
@file:JvmName("VacationWidgetEntityKt")

package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.model.VacationWidgetDataModel

fun VacationWidgetDataModel.mapToDomain(): VacationWidgetEntity {
    return VacationWidgetEntity(widgetId, widgetName, start, type, displayName)
}
