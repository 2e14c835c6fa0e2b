/*
 * Treats a dismissed feedback like a finished one: it stores the current time as the completion
 * timestamp but sends nothing.
 */
package de.elletec.wetter.presentation.forecast

import java.time.Instant

internal class FeedbackDismissed(private val viewModel: LocationFragmentViewModel) {

    suspend operator fun invoke() {
        viewModel.preferencesHelper.setForecastFeedbackCompletedTimestamp(Instant.now())
    }
}
