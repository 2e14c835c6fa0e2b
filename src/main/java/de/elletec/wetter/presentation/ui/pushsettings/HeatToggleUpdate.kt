/*
 * Turns the heat toggle into Firebase topic changes. It builds a heat topic and a tropical-night
 * topic from the current location's geohash prefix, then subscribes to both or unsubscribes from
 * both, depending on the checked state. Only the heat call gets a failure callback. Each callback
 * launches a coroutine on the view model's scope to post a subscription-failed event.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class HeatToggleUpdate(
    private val model: PushSettingsViewModel,
    private val intent: PushSettingsViewModel.ViewIntent.ToggleHeat
) {
    suspend operator fun invoke() {
        // A missing location falls back to an empty geohash, so the topic names are still built
        // and the update does not stop.
        val geoHash = model.dbRoomHelper.getCurrentLocation()?.geoHash ?: ""
        // Topics are bound to the first five characters of the current location's geohash
        val geoHashPrefix = geoHash.take(5)
        val heatTopic = "heat-$geoHashPrefix"
        val tropicalNightTopic = "tropical-night-$geoHashPrefix"
        if (intent.isChecked) {
            // The background location permission is checked only when the toggle is turned on, and
            // this happens before any subscription starts.
            model.askForBackgroundLocationPermissionIfNecessary()
            model.firebaseTopicUtils.subscribeToTopic(heatTopic, onFailure = HeatSubscribeFailedCallback(model))
            model.firebaseTopicUtils.subscribeToTopic(tropicalNightTopic)
        } else {
            model.firebaseTopicUtils.unsubscribeToTopic(heatTopic, onFailure = HeatUnsubscribeFailedCallback(model))
            model.firebaseTopicUtils.unsubscribeToTopic(tropicalNightTopic)
        }
    }
}

internal class HeatSubscribeFailedCallback(private val model: PushSettingsViewModel) : Function0<Unit> {
    override fun invoke() {
        model.viewModelScope.launch {
            model.postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed)
        }
    }
}

internal class HeatUnsubscribeFailedCallback(private val model: PushSettingsViewModel) : Function0<Unit> {
    override fun invoke() {
        model.viewModelScope.launch {
            model.postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed)
        }
    }
}
