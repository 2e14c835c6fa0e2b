package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.profile.model.ProfileListSlotUiModel
import java.time.ZoneId

/**
 * Preview of the Loading state at a sample location. content uses the empty content, which
 * composes nothing even if that lambda were invoked.
 */
@Preview(showBackground = true)
@Composable
fun ProfileItemLocationWidgetLoadingPreview() {
    ProfileItemLocationWidget(
        item = ProfileListSlotUiModel.ProfileWidget.ProfileWidgetLocation(
            key = LocationKey.Special.Current,
            displayName = "Current Location",
            latitude = 0.0,
            longitude = 0.0,
            zoneId = ZoneId.systemDefault(),
            state = UiState.Loading
        ),
        content = { ProfileItemLocationWidgetEmptyContent(it) }
    )
}
