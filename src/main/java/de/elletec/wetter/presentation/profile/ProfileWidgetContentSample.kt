/*
 * Previews the profile widget list in light and dark themes using a fixed list: one pro-locked
 * hiking profile followed by the edit-profiles button.
 */
package de.elletec.wetter.presentation.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.profile.model.ProfileListSlotUiModel

import java.time.ZoneId

@PreviewLightDark
@Composable
private fun ProfileWidgetContentSample() {
    // The profile's single location uses the current-location key at coordinates 0,0 and the
    // system time zone, and its weather is left in the loading state.
    val profiles = listOf(
        ProfileListSlotUiModel.ProfileWidget(
            profileType = ProfileType.HIKING,
            widgetItems = listOf(
                ProfileListSlotUiModel.ProfileWidget.ProfileWidgetLocation(
                    locationKey = LocationKey.Special.Current,
                    locationName = "Current Location",
                    lat = 0.0,
                    lon = 0.0,
                    timeZone = ZoneId.systemDefault(),
                    weatherData = UiState.Loading,
                )
            ),
            isProLocked = true,
        ),
        ProfileListSlotUiModel.EditProfilesButton,
    )

    // Every callback is a no-op; onRender ignores both of its arguments.
    ProfileWidgetContent(
        profiles = profiles,
        displayProLockFeaturesDialog = {},
        onEditProfiles = {},
        onRender = { _, _ -> },
        onRemoveProfile = {},
    )
}
