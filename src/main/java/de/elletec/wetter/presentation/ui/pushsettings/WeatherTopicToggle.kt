/*
 * Applies a weather-report toggle intent by subscribing to or unsubscribing from a topic keyed by
 * a shortened geohash of the stored current location. Subscription failures are posted to the view
 * as an event from the view model's scope, and no analytics dimension is recorded.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewEvent
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewIntent
import kotlinx.coroutines.launch

class WeatherTopicToggle(
    private val model: PushSettingsViewModel,
    private val intent: ViewIntent
) {
    suspend fun execute() {
        val currentLocation = model.dbRoomHelper.getCurrentLocation()
        // take(5) keeps at most five geohash characters, so nearby locations share one topic:
        // "u33dc0" gives "weather-report-u33dc", and shorter hashes are kept whole.
        val topic = "weather-report-${(currentLocation?.geoHash ?: "").take(5)}"

        // The cast throws ClassCastException for any intent other than PremiumToggleWeather.
        if ((intent as ViewIntent.PremiumToggleWeather).isChecked) {
            // The permission request runs only when enabling, before the subscribe call.
            model.askForBackgroundLocationPermissionIfNecessary()

            model.firebaseTopicUtils.subscribeToTopic(
                topic,
                failureCallback = {
                    model.viewModelScope.launch {
                        model.postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
                    }
                }
            )
        } else {
            model.firebaseTopicUtils.unsubscribeToTopic(
                topic,
                failureCallback = {
                    model.viewModelScope.launch {
                        model.postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
                    }
                }
            )
        }
    }
}
