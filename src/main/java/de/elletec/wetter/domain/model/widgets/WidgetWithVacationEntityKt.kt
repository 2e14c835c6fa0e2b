/*
 * Maps a data-layer widget-and-vacation pair to the domain entity, each part separately.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.model.WidgetWithVacationDataModel

fun WidgetWithVacationDataModel.mapToDomain():WidgetWithVacationEntity = WidgetWithVacationEntity(
    widget.mapToDomain(),
    vacation.mapToDomain()
)
