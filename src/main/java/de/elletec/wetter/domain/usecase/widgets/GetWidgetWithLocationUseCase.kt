/*
 * Loads a widget together with its location from the repository and converts the data to the
 * domain model, passing errors through untouched.
 */
package de.elletec.wetter.domain.usecase.widgets

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.WidgetsRepository
import de.elletec.wetter.domain.model.widgets.WidgetWithLocationEntity
import de.elletec.wetter.domain.model.widgets.mapToDomain

import javax.inject.Inject

class GetWidgetWithLocationUseCase @Inject constructor(
    private val widgetsRepository: WidgetsRepository
) {
    suspend operator fun invoke(widgetId: Int): Result<WidgetWithLocationEntity> {
        // Only Success data is mapped with mapToDomain; an Error is returned unchanged.
        return when (val result = widgetsRepository.getWidgetWithLocation(widgetId)) {
            is Result.Success -> Result.Success(result.data.mapToDomain())
            is Result.Error -> result
        }
    }
}
