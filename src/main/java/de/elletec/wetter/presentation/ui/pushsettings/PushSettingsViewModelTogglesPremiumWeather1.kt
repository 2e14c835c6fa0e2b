/*
 * Converts an enabled flag into a new PremiumToggleWeather intent per call. It is a stateless
 * singleton, like the other toggle factories in this package.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewIntent

// Constructor reference ViewIntent::PremiumToggleWeather
internal object PushSettingsViewModelTogglesPremiumWeather1 :
  Function1<Boolean, ViewIntent.PremiumToggleWeather> {
  override fun invoke(enabled: Boolean): ViewIntent.PremiumToggleWeather {
    return ViewIntent.PremiumToggleWeather(enabled)
  }
}
