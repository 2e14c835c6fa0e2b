@file:JvmName("WeatherAppThemeKt")

package de.elletec.wetter.presentation.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * No typography is passed, so MaterialTheme's default Typography applies, not TextStyle.
 */
@Composable
fun WeatherAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        content = content,
        shapes = weatherAppShapes,
        colors = weatherAppLightColors,
    )
}

/** The theme's colours for callers outside MaterialTheme (the Glance widgets). */
fun getWeatherAppLightColors(): Colors = weatherAppLightColors
