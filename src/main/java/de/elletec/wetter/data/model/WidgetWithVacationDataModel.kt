/*
 * Pairs a widget with its vacation settings, mapping both from the Room relation; unlike the
 * location pairing, the vacation part is never null.
 */
package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.room.entity.WidgetWithVacationRoom

data class WidgetWithVacationDataModel (
    val widget: WidgetDataModel,
    val vacation: VacationWidgetDataModel,
)

fun WidgetWithVacationRoom.mapToDataModel() = WidgetWithVacationDataModel(
    this.widgetRoom.mapToDataModel(),
    this.vacation.mapToDataModel()
)
