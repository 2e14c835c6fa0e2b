/*
 * Forwards an anonymous screen view, whose screen name and content group may be null, straight to
 * the tracking repository's suspending report.
 */
package de.elletec.wetter.domain.usecase.tracking

import de.elletec.wetter.data.repository.TrackingRepository
import javax.inject.Inject

class ReportAnonymousScreenViewUseCase @Inject constructor(
    private val trackingRepository: TrackingRepository,
) {
    suspend operator fun invoke(screenName: String?, contentGroup: String?) {
        trackingRepository.reportAnonymousScreenView(screenName, contentGroup)
    }
}
