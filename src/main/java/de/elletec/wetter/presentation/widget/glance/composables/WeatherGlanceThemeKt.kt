/*
 * Wraps widget content in a GlanceTheme whose color providers come from the app's light Material
 * colors, so GlanceTheme.colors inside resolve to them.
 */
package de.elletec.wetter.presentation.widget.glance.composables

import androidx.compose.runtime.Composable
import androidx.glance.GlanceTheme
import androidx.glance.material.ColorProviders
import de.elletec.wetter.presentation.theme.getWeatherAppLightColors

@Composable
fun WeatherGlanceTheme(
    content: @Composable () -> Unit,
) {
    GlanceTheme(
        colors = ColorProviders(
            getWeatherAppLightColors(),
        ),
        content = content,
    )
}
