/*
 * Closed set of feedback view screens. Only BadReasonsSelection carries data: the ticked reasons,
 * which the view pushes into its reasons panel.
 */
package de.elletec.wetter.presentation.forecast.view

import implementation.mappedEnums.ForecastFeedbacksReasons

sealed class FeedbackWizardState {
    object NoWizard : FeedbackWizardState()
    object GoodBadChoice : FeedbackWizardState()
    data class BadReasonsSelection(val selectedReasons: Set<ForecastFeedbacksReasons>) : FeedbackWizardState()
    object ThankYou : FeedbackWizardState()
    object ThankYouSmall : FeedbackWizardState()
}
