package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.profile.model.ProfileListSlotUiModel
import java.time.ZoneId

/**
 * Preview of the location widget in the Error state, carrying R.string.unknown_error. Latitude,
 * longitude and zone are fixed sample inputs. content is supplied for the call but is not the
 * state shown.
 */
@Preview(showBackground = true)
@Composable
fun ProfileItemLocationWidgetErrorPreview() {
    ProfileItemLocationWidget(
        item = ProfileListSlotUiModel.ProfileWidget.ProfileWidgetLocation(
            key = LocationKey.Special.Current,
            displayName = "Current Location",
            latitude = 0.0,
            longitude = 0.0,
            zoneId = ZoneId.systemDefault(),
            state = UiState.Error(R.string.unknown_error)
        ),
        content = { ProfileItemLocationWidgetDefaultContent(it) }
    )
}
