/*
 * Converts an enabled flag into a new PremiumToggleRain intent per call. This is the premium
 * counterpart of the free toggle factories in this package.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewIntent

// Constructor reference ViewIntent::PremiumToggleRain
internal object PushSettingsViewModelTogglesPremiumRain1 :
  Function1<Boolean, ViewIntent.PremiumToggleRain> {
  override fun invoke(enabled: Boolean): ViewIntent.PremiumToggleRain {
    return ViewIntent.PremiumToggleRain(enabled)
  }
}
