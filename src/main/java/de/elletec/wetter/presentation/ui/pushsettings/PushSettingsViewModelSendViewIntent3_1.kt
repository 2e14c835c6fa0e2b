/*
 * Callback that launches a coroutine in viewModelScope to post the Firebase subscription failure
 * event without blocking its caller.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PushSettingsViewModelSendViewIntent3_1(
  private val viewModel: PushSettingsViewModel
) : Function0<Unit> {
  override fun invoke() {
    viewModel.viewModelScope.launch {
      viewModel.reportFirebaseSubscriptionFailedFirst()
    }
  }
}
