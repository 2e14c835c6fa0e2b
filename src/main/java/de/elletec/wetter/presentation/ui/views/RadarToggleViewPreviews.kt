/*
 * Preview lambdas render RadarToggleView with an empty state and no connector, one plain and one
 * wrapped in WeatherAppTheme.
 */
package de.elletec.wetter.presentation.ui.views

import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.theme.WeatherAppTheme

private val radarToggleViewPreview = @Composable {
    RadarToggleView(
        state = emptyList(),
        uiConnector = null
    )
}

private val themedRadarToggleViewPreview = @Composable {
    WeatherAppTheme(content = radarToggleViewPreview)
}
