package de.elletec.wetter.presentation.radar.view

import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.theme.WeatherAppTheme

/**
 * Renders RadarToggleView with an empty list and null. The second lambda wraps it in the app
 * theme.
 */
val radarToggleViewLambda1 = @Composable {
    RadarToggleView(
        listOf(),
        null
    )
}

val radarToggleViewLambda2 = @Composable {
    WeatherAppTheme { radarToggleViewLambda1() }
}
