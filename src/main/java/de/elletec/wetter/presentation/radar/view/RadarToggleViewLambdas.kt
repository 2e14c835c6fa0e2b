/*
 * Compose preview values render RadarToggleView with an empty list and null, the second wrapped in
 * WeatherAppTheme.
 */
package de.elletec.wetter.presentation.radar.view

import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.theme.WeatherAppTheme

val radarToggleViewPreview = @Composable {
    RadarToggleView(
        listOf(),
        null
    )
}

val themedRadarToggleViewPreview = @Composable {
    WeatherAppTheme { radarToggleViewPreview() }
}
