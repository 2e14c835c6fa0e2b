/*
 * Reducer that clears the disabled push channel flag on a copied view state, carrying every other
 * field over unchanged.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewState

internal object PushSettingsViewModelSendViewIntent1 : Lambda<ViewState>(1),
  Function1<ViewState, ViewState> {
  override fun invoke(viewState: ViewState): ViewState {
    return viewState.copy(isPushChannelDisabled = false)
  }
}
