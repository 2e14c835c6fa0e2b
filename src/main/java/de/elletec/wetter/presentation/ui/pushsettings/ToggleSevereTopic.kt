/*
 * Handles the ToggleSevere intent by subscribing to or unsubscribing from a severe-weather topic
 * keyed by the stored location's geohash, and records the choice in analytics dimension 153. Each
 * topic call gets a lambda that, when invoked, posts FirebaseSubscriptionFailed on viewModelScope.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun PushSettingsViewModel.toggleSevereTopic(intent: PushSettingsViewModel.ViewIntent) {
    val currentLocation = dbRoomHelper.getCurrentLocation()

    val prefix = "severe-weather"
    val geoHash = currentLocation?.geoHash ?: ""
    // Only the first five geohash characters are used, e.g. u0yjjd6 gives severe-weather-u0yjj;
    // shorter hashes are kept whole.
    val topic = prefix + "-" + geoHash.take(5)

    // Throws ClassCastException for any other intent type.
    if ((intent as PushSettingsViewModel.ViewIntent.ToggleSevere).isChecked) {
        askForBackgroundLocationPermissionIfNecessary()
        analyticsReportUtil.setCustomDimension(153, "enabled")
        firebaseTopicUtils.subscribeToTopic(topic) { severeSubscribeCallback().invoke() }
    } else {
        analyticsReportUtil.setCustomDimension(153, "disabled")
        firebaseTopicUtils.unsubscribeToTopic(topic) { severeUnsubscribeCallback().invoke() }
    }
}

internal fun PushSettingsViewModel.severeSubscribeCallback(): () -> Unit =
    { viewModelScope.launch { postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed) } }

internal fun PushSettingsViewModel.severeUnsubscribeCallback(): () -> Unit =
    { viewModelScope.launch { postViewEvent(PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed) } }
