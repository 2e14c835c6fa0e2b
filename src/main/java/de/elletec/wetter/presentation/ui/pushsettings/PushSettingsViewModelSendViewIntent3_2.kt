/*
 * Twin of the 3_1 callback, dispatching through reportFirebaseSubscriptionFailedSecond. Its
 * coroutine is bound to viewModelScope and cancelled when the view model is cleared.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PushSettingsViewModelSendViewIntent3_2(
  private val viewModel: PushSettingsViewModel
) : Function0<Unit> {
  override fun invoke() {
    viewModel.viewModelScope.launch {
      viewModel.reportFirebaseSubscriptionFailedSecond()
    }
  }
}
