/*
 * Content slot that draws the moon-phase view only when the model is a ProfileMoonPhaseUiModel.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.profile.model.ProfileLocationDataUiModel
import de.elletec.wetter.presentation.profile.model.ProfileMoonPhaseUiModel

@Composable
fun ColumnScope.ProfileItemLocationWidgetMoonContent(data: ProfileLocationDataUiModel) {
    // The smart cast after the is check lets data go straight to ProfileMoonPhaseView, and any
    // other subtype adds nothing.
    if (data is ProfileMoonPhaseUiModel) ProfileMoonPhaseView(data)
}
