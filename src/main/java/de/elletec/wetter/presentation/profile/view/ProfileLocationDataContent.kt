/*
 * Picks the view for a location's data: each ProfileLocationDataUiModel subtype listed maps to one
 * matching composable, drawn inside the caller's Column.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.profile.model.ProfileAirQualityUiModel
import de.elletec.wetter.presentation.profile.model.ProfileDailyWithoutLineUiModel
import de.elletec.wetter.presentation.profile.model.ProfileLocationDataUiModel
import de.elletec.wetter.presentation.profile.model.ProfileMapUiModel
import de.elletec.wetter.presentation.profile.model.ProfileMoonPhaseUiModel
import de.elletec.wetter.presentation.profile.model.ProfileWithLineUiModel

@Composable
fun ColumnScope.ProfileLocationDataContent(profileUiModel: ProfileLocationDataUiModel) {
    // Branches are tested top to bottom and the first matching is check wins, with the smart cast
    // passing the typed model on. A value that matches no branch composes nothing.
    when (profileUiModel) {
        is ProfileAirQualityUiModel -> ProfileAirQualityView(profileUiModel)
        is ProfileMoonPhaseUiModel -> ProfileMoonPhaseView(profileUiModel)
        is ProfileMapUiModel -> ProfileMapView(profileUiModel)
        is ProfileDailyWithoutLineUiModel -> ProfileWithoutLineView(profileUiModel)
        is ProfileWithLineUiModel -> ProfileWithLineView(profileUiModel)
    }
}
