/*
 * Copies a WidgetDataModel into a WidgetEntity field by field, in constructor order.
 */
@file:JvmName("WidgetEntityKt")

package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.model.WidgetDataModel

fun WidgetDataModel.mapToDomain(): WidgetEntity {
    return WidgetEntity(widgetId, locationKey, lastUpdate, background, foreground)
}
