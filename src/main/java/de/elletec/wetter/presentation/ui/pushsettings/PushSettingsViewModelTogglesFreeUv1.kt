/*
 * Wraps the enabled flag in a new ToggleUv intent on each call. Its single object instance keeps
 * no state between calls.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewIntent

// Constructor reference ViewIntent::ToggleUv
internal object PushSettingsViewModelTogglesFreeUv1 :
  Function1<Boolean, ViewIntent.ToggleUv> {
  override fun invoke(enabled: Boolean): ViewIntent.ToggleUv {
    return ViewIntent.ToggleUv(enabled)
  }
}
