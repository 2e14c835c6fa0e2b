/*
 * Applies a rain-alert toggle intent by building a topic name from the stored current location's
 * geohash, then subscribing to or unsubscribing from that topic through the view model's topic
 * utility. It records the new state in analytics dimension 154 and reports subscription failures
 * to the view as an event.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewEvent
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewIntent
import kotlinx.coroutines.launch

class RainTopicToggle(
    private val model: PushSettingsViewModel,
    private val intent: ViewIntent
) {
    suspend fun execute() {
        val currentLocation = model.dbRoomHelper.getCurrentLocation()
        // The whole geohash is appended, so the topic matches one exact location cell.
        val topic = "rain-${currentLocation?.geoHash ?: ""}"

        // The cast throws ClassCastException if this was built with any other intent type.
        if ((intent as ViewIntent.PremiumToggleRain).isChecked) {
            // The permission check runs only when enabling, before the subscribe call.
            model.askForBackgroundLocationPermissionIfNecessary()

            model.analyticsReportUtil.setCustomDimension(154, "enabled")
            model.firebaseTopicUtils.subscribeToTopic(
                topic,
                failureCallback = {
                    model.viewModelScope.launch {
                        model.postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
                    }
                }
            )
        } else {
            model.analyticsReportUtil.setCustomDimension(154, "disabled")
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
