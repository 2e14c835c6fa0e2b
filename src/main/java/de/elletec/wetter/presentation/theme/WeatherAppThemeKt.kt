@file:JvmName("WeatherAppThemeKt")

package de.elletec.wetter.presentation.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * No typography is passed, so MaterialTheme's default Typography applies, not TextStyle.
 */
@Composable
fun WeatherAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        content = content,
        shapes = WeatherAppShapes,
        colors = weatherAppLightColors,
    )
}
