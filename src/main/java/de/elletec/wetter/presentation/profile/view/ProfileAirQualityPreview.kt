/*
 * Renders ProfileAirQualityView in the preview pane with one fixed sample model: value 3.0 paired
 * with the diseaseType text "Mäßig".
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.presentation.profile.model.ProfileAirQualityUiModel

@Preview(showBackground = true)
@Composable
fun ProfileAirQualityPreview() {
    ProfileAirQualityView(
        ProfileAirQualityUiModel(
            value = 3.0,
            diseaseType = "Mäßig"
        )
    )
}
