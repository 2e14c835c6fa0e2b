/*
 * Forwards each feedback wizard state collected from a flow straight to the fragment's
 * updateFeedback, one call per emitted value.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.presentation.ui.weather.views.FeedbackWizardState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the feedback wizard state.
 */
class FeedbackCollector(private val fragment: LocationFragment) : FlowCollector<FeedbackWizardState> {

    override suspend fun emit(value: FeedbackWizardState) {
        fragment.updateFeedback(value)
    }
}
