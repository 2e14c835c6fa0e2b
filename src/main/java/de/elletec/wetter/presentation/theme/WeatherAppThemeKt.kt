@file:JvmName("WeatherAppThemeKt")

package de.elletec.wetter.presentation.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's type scale (Typography of Type.kt) is MaterialTheme's typography; TextStyle is used directly where named.
 */
@Composable
fun WeatherAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        content = content,
        shapes = weatherAppShapes,
        colors = weatherAppLightColors,
        typography = Typography,
    )
}

/** The theme's colours for callers outside MaterialTheme (the Glance widgets). */
fun getWeatherAppLightColors(): Colors = weatherAppLightColors
