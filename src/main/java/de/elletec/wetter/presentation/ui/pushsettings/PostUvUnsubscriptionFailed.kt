/*
 * Reports a UV unsubscription failure with the same FirebaseSubscriptionFailed view event.
 */
package de.elletec.wetter.presentation.ui.pushsettings

internal suspend fun PushSettingsViewModel.postUvUnsubscriptionFailed() =
    postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed)
