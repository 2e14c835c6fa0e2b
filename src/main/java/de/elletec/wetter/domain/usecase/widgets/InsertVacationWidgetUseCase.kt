/*
 * Stores a vacation widget by forwarding every argument by name to the repository and returning
 * its Result unchanged.
 */
package de.elletec.wetter.domain.usecase.widgets

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.VacationType
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.WidgetsRepository

import java.time.LocalDate

import javax.inject.Inject

class InsertVacationWidgetUseCase @Inject constructor(
    private val widgetsRepository: WidgetsRepository
) {
    /**
     * Named arguments at the call keep the two String parameters, widgetName and displayName, from
     * being swapped by position.
     */
    suspend operator fun invoke(widgetId: Int, locationKey: LocationKey, widgetName: String, start: LocalDate, type: VacationType, displayName: String): Result<Unit> {
        return widgetsRepository.insertVacationWidget(widgetId = widgetId, locationKey = locationKey, widgetName = widgetName, start = start, type = type, displayName = displayName)
    }
}
