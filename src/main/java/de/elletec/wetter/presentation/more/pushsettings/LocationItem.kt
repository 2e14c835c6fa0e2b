/*
 * Lazy-list item that slides in the current location name with a link that sends LocationClicked
 * to onAction. It is visible only when location display is on and a name exists.
 */
package de.elletec.wetter.presentation.more.pushsettings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LocationItem(
    private val isLocationShown: Boolean,
    private val state: PushSettingsViewModel.ViewState,
    private val onAction: (PushSettingsViewModel.ViewIntent) -> Unit
) {

    @Composable
    fun LazyItemScope.invoke() {
        AnimatedVisibility(
            visible = isLocationShown && state.locationName != null,
            enter = slideInVertically()
        ) {
            // Kotlin smart casts do not reach into this lambda from the visibility check, so a
            // null name falls back to empty text.
            val locationName = state.locationName ?: ""
            LocationText(
                text = locationName,
                openLocations = {
                    onAction(PushSettingsViewModel.ViewIntent.LocationClicked)
                }
            )
        }
    }
}
