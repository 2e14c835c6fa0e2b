/*
 * A non-suspending failure callback that launches a coroutine on the view model's scope to post
 * the subscription-failed event.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class TropicalNightSubscribeFailedCallback(private val model: PushSettingsViewModel) : Function0<Unit> {
    override fun invoke() {
        model.viewModelScope.launch {
            model.postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed)
        }
    }
}
