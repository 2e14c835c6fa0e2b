/*
 * Rebuilds the view state from a captured location and the push preferences held by the view
 * model. Name and geohash come from the LocationRoom. The free and premium toggle lists come from
 * preferencesHelper queries, and the channel flag comes from pushChannelHelper. Everything is read
 * when invoke runs, not when the reducer is built.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.Toggles
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewState

internal class PushSettingsViewModelSendViewIntent2_1(
  private val currentLocation: LocationRoom?,
  private val viewModel: PushSettingsViewModel
) : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
  override fun invoke(viewState: ViewState): ViewState {
    // Arguments are positional, so they bind to the first six parameters of copy in declaration
    // order, and reordering ViewState properties would shift values silently. A null location
    // yields null name and geohash and a false current location flag.
    return viewState.copy(
        currentLocation?.displayName,
        currentLocation?.geoHash,
        currentLocation != null && currentLocation.isCurrentLocation,
        listOf<Toggles.Free>(Toggles.Free.News(viewModel.preferencesHelper.isTopicSubscribed("news-general")), Toggles.Free.Severe(viewModel.preferencesHelper.isSubscribedForSevereTopics()), Toggles.Free.Heat(viewModel.preferencesHelper.isSubscribedForHeatTopics()), Toggles.Free.Uv(viewModel.preferencesHelper.isSubscribedForUvTopics())),
        listOf<Toggles.Premium>(Toggles.Premium.Weather(viewModel.preferencesHelper.isSubscribedForWeatherPremiumTopics()), Toggles.Premium.Rain(viewModel.preferencesHelper.isSubscribedForRainPremiumTopics())),
        viewModel.pushChannelHelper.isPushChannelDisabled()
      )
  }
}
