/*
 * Stores a widget for a location, filling in default colour strings when the caller gives none.
 */
package de.elletec.wetter.domain.usecase.widgets

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.WidgetsRepository

import javax.inject.Inject

class InsertWidgetUseCase @Inject constructor(
    private val widgetsRepository: WidgetsRepository
) {
    /**
     * Arguments go to the repository by position, so this order must match its parameters.
     */
    suspend operator fun invoke(widgetId: Int, locationKey: LocationKey, background: String = "#FA0b2c4f", foreground: String = "#FFFFFFFF"): Result<Unit> {
        return widgetsRepository.insertWidget(widgetId, locationKey, background, foreground)
    }
}
