/*
 * Produces a reducer that sets the background location permission request flag on a copy of the
 * view state, keeping every other field.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewState

internal object PushSettingsViewModelAskForBackgroundLocationPermissionIfNecessary1 : Lambda<ViewState>(1),
  Function1<ViewState, ViewState> {
  override fun invoke(it: ViewState): ViewState {
    return it.copy(askForBackgroundLocationPermission = true)
  }
}
