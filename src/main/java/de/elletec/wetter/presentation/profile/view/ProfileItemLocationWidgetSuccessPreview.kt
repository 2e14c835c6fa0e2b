/*
 * Builds a location item whose state is UiState.Success wrapping a ProfileMoonPhaseUiModel, then
 * hands it to ProfileItemLocationWidget together with the moon content slot.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.profile.model.ProfileListSlotUiModel
import de.elletec.wetter.presentation.profile.model.ProfileMoonPhaseUiModel
import java.time.ZoneId

/**
 * Preview of the Success state with five sample moon phases in display order. content uses
 * ProfileItemLocationWidgetMoonContent, which draws only when the data is a
 * ProfileMoonPhaseUiModel, as here. Pairing it with another model type would leave the slot empty.
 */
@Preview(showBackground = true)
@Composable
fun ProfileItemLocationWidgetSuccessPreview() {
    // Key, display name, zero coordinates and the default zone match the Error and Loading
    // previews, so the three differ only in state and content. ZoneId.systemDefault() makes the
    // zone depend on the machine that renders the preview. Icons are given as resource name
    // strings, ic_moon_01 through ic_moon_05, rather than as R.drawable ids. Each MoonUiState
    // pairs one icon with a German relative-week dateName.
    ProfileItemLocationWidget(
        item = ProfileListSlotUiModel.ProfileWidget.ProfileWidgetLocation(
            key = LocationKey.Special.Current,
            displayName = "Current Location",
            latitude = 0.0,
            longitude = 0.0,
            zoneId = ZoneId.systemDefault(),
            state = UiState.Success(
                ProfileMoonPhaseUiModel(
                    moonPhasesData = listOf(
                        ProfileMoonPhaseUiModel.MoonUiState(
                            iconResName = "ic_moon_01",
                            dateName = "übernächste Woche"
                        ),
                        ProfileMoonPhaseUiModel.MoonUiState(
                            iconResName = "ic_moon_02",
                            dateName = "letzte Woche"
                        ),
                        ProfileMoonPhaseUiModel.MoonUiState(
                            iconResName = "ic_moon_03",
                            dateName = "heute"
                        ),
                        ProfileMoonPhaseUiModel.MoonUiState(
                            iconResName = "ic_moon_04",
                            dateName = "nächste Woche"
                        ),
                        ProfileMoonPhaseUiModel.MoonUiState(
                            iconResName = "ic_moon_05",
                            dateName = "übernächste Woche"
                        )
                    )
                )
            )
        ),
        content = { ProfileItemLocationWidgetMoonContent(it) }
    )
}
