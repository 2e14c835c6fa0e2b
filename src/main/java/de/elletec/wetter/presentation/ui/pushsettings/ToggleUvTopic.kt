/*
 * Subscribes to or unsubscribes from a uv topic built from the first five geohash characters, e.g.
 * uv-u0yjj, depending on whether the ToggleUv intent is checked.
 */
package de.elletec.wetter.presentation.ui.pushsettings

internal suspend fun PushSettingsViewModel.toggleUvTopic(intent: PushSettingsViewModel.ViewIntent) {
    val currentLocation = dbRoomHelper.getCurrentLocation()

    val prefix = "uv"
    val geoHash = currentLocation?.geoHash ?: ""
    val topic = prefix + "-" + geoHash.take(5)

    // The cast fails for any intent other than ToggleUv.
    if ((intent as PushSettingsViewModel.ViewIntent.ToggleUv).isChecked) {
        askForBackgroundLocationPermissionIfNecessary()
        firebaseTopicUtils.subscribeToTopic(topic) { uvSubscribeFailedCallback().invoke() }
    } else {
        firebaseTopicUtils.unsubscribeToTopic(topic) { uvUnsubscribeFailedCallback().invoke() }
    }
}
