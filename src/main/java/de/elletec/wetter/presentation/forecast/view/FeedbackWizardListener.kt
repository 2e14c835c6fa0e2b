/*
 * Receives the feedback view's user actions. Reason sets arrive on each selection change and again
 * on submit.
 */
package de.elletec.wetter.presentation.forecast.view

import implementation.mappedEnums.ForecastFeedbacksReasons

interface FeedbackWizardListener {
    fun onNegativeFeedbackChosen()
    fun onPositiveFeedbackGiven()
    fun onNegativeFeedbackGiven(reasons: Set<ForecastFeedbacksReasons>)
    fun onNegativeReasonsSelectionChanged(selectedReasons: Set<ForecastFeedbacksReasons>)
    fun onDismissed()
}
