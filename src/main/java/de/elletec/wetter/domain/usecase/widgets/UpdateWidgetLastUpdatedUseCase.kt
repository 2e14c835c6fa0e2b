/*
 * Records when a widget was last updated, forwarding the id and time to the repository.
 */
package de.elletec.wetter.domain.usecase.widgets

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.WidgetsRepository

import java.time.Instant

import javax.inject.Inject

class UpdateWidgetLastUpdatedUseCase @Inject constructor(
    private val widgetsRepository: WidgetsRepository
) {
    /**
     * The caller supplies now rather than this reading the clock.
     */
    suspend operator fun invoke(widgetId: Int, now: Instant): Result<Unit> {
        return widgetsRepository.updateWidgetLastUpdated(widgetId, now)
    }
}
