/*
 * Suspends to post FirebaseSubscriptionFailed through postViewEvent when a topic subscription
 * fails.
 */
package de.elletec.wetter.presentation.ui.pushsettings

internal suspend fun PushSettingsViewModel.postTopicSubscriptionFailed() =
    postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed)
