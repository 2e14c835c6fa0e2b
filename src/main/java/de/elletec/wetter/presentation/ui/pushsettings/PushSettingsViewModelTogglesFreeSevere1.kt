/*
 * Builds a new ToggleSevere intent carrying the passed enabled flag. As a singleton object, it
 * holds no state between invocations.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewIntent

// Constructor reference ViewIntent::ToggleSevere
internal object PushSettingsViewModelTogglesFreeSevere1 :
  Function1<Boolean, ViewIntent.ToggleSevere> {
  override fun invoke(enabled: Boolean): ViewIntent.ToggleSevere {
    return ViewIntent.ToggleSevere(enabled)
  }
}
