/*
 * Turns an enabled flag into a fresh ToggleNews intent each time it is invoked. One shared object
 * instance handles every call.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewIntent

// Constructor reference ViewIntent::ToggleNews
internal object PushSettingsViewModelTogglesFreeNews1 :
  Function1<Boolean, ViewIntent.ToggleNews> {
  override fun invoke(enabled: Boolean): ViewIntent.ToggleNews {
    return ViewIntent.ToggleNews(enabled)
  }
}
