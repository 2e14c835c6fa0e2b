/*
 * Reducer that resets the background location permission request flag to false on a copy, so it no
 * longer reads as pending.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewState

internal object PushSettingsViewModelSendViewIntent12 : Lambda<ViewState>(1),
  Function1<ViewState, ViewState> {
  override fun invoke(viewState: ViewState): ViewState {
    return viewState.copy(askForBackgroundLocationPermission = false)
  }
}
