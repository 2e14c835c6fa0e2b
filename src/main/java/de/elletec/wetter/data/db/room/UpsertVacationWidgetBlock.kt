/*
 * Stores a vacation widget in two steps: upsertWidget links the widget id to its location key,
 * then the vacation name, start date, type and display name are saved.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.room.entity.VacationType

import java.time.LocalDate

/**
 * Upsert internal room block for a vacation widget.
 */
internal suspend fun DBRoomHelper.upsertVacationWidgetBlock(
    widgetId: Int,
    locationKey: LocationKey,
    widgetName: String,
    start: LocalDate,
    type: VacationType,
    displayName: String,
) {
    upsertWidget(widgetId, locationKey)

    vacationRoomDao.upsertVacationWidget(widgetId, widgetName, start, type, displayName)
}
