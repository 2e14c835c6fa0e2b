/*
 * Posts FirebaseSubscriptionFailed via postViewEvent. It runs inside the coroutine launched by
 * PushSettingsViewModelSendViewIntent3_1.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewEvent

internal suspend fun PushSettingsViewModel.reportFirebaseSubscriptionFailedFirst() {
  postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
}
