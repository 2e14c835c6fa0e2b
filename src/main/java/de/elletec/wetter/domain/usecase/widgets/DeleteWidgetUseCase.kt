/*
 * Deletes a widget by id by handing the call straight to the repository and returning its Result
 * unchanged.
 */
package de.elletec.wetter.domain.usecase.widgets

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.WidgetsRepository

import javax.inject.Inject

class DeleteWidgetUseCase @Inject constructor(
    private val widgetsRepository: WidgetsRepository
) {
    suspend operator fun invoke(widgetId: Int): Result<Unit> {
        return widgetsRepository.deleteWidget(widgetId)
    }
}
