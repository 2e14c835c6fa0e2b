/*
 * Emits the store geohash event through postViewEvent and returns only once that suspending call
 * has finished.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewEvent

internal suspend fun PushSettingsViewModel.storeGeohashClicked() {
  postViewEvent(ViewEvent.StoreGeohashClicked)
}
