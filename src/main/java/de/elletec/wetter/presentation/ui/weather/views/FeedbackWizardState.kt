/*
 * Models the steps of a feedback wizard as a closed set: four singleton states, plus a
 * reason-selection state that carries the reasons chosen so far.
 */
package de.elletec.wetter.presentation.ui.weather.views

import implementation.mappedEnums.ForecastFeedbacksReasons

sealed class FeedbackWizardState {
    object NoWizard : FeedbackWizardState()
    object ThankYou : FeedbackWizardState()
    object ThankYouSmall : FeedbackWizardState()
    object GoodBadChoice : FeedbackWizardState()

    data class BadReasonsSelection(val selectedReasons: Set<ForecastFeedbacksReasons>) : FeedbackWizardState()
}
