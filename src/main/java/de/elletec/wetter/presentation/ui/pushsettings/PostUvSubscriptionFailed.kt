/*
 * Suspends to post FirebaseSubscriptionFailed through postViewEvent after a UV subscription fails.
 */
package de.elletec.wetter.presentation.ui.pushsettings

internal suspend fun PushSettingsViewModel.postUvSubscriptionFailed() =
    postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed)
