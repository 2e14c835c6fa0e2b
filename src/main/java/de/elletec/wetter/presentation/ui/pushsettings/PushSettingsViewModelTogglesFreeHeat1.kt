/*
 * Wraps the given enabled flag in a new ToggleHeat intent on every call. Being an object, a single
 * instance serves all callers.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewIntent

// Constructor reference ViewIntent::ToggleHeat
internal object PushSettingsViewModelTogglesFreeHeat1 :
  Function1<Boolean, ViewIntent.ToggleHeat> {
  override fun invoke(enabled: Boolean): ViewIntent.ToggleHeat {
    return ViewIntent.ToggleHeat(enabled)
  }
}
