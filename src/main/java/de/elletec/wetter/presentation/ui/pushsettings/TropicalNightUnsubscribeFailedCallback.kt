/*
 * A non-suspending failure callback that posts the same subscription-failed event as a failed
 * subscribe, launched on the view model's scope.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class TropicalNightUnsubscribeFailedCallback(private val model: PushSettingsViewModel) : Function0<Unit> {
    override fun invoke() {
        model.viewModelScope.launch {
            model.postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed)
        }
    }
}
