/*
 * Posts the same FirebaseSubscriptionFailed event as the subscription-failure path, via
 * postViewEvent.
 */
package de.elletec.wetter.presentation.ui.pushsettings

internal suspend fun PushSettingsViewModel.postTopicUnsubscriptionFailed() =
    postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed)
