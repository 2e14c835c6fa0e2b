/*
 * Previews ProfileLocationHorizontalPager with a single location still in the Loading state and
 * the HIKING profile type.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.profile.model.ProfileListSlotUiModel
import java.time.ZoneId

@Preview(showBackground = true)
@Composable
fun ProfileLocationHorizontalPagerPreview() {
    // After the named profileType, false and the two empty lambdas are bound positionally in
    // declaration order. Kotlin accepts this because the named argument sits in its own position.
    ProfileLocationHorizontalPager(
        listOf(
            ProfileListSlotUiModel.ProfileWidget.ProfileWidgetLocation(
                key = LocationKey.Special.Current,
                displayName = "Current Location",
                latitude = 0.0,
                longitude = 0.0,
                zoneId = ZoneId.systemDefault(),
                state = UiState.Loading
            )
        ),
        profileType = ProfileType.HIKING,
        false,
        {},
        {},
    )
}
