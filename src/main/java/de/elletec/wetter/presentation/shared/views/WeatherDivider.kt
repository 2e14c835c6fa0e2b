/*
 * Draws a Material divider whose colour defaults to the app's grey 400, and callers may pass
 * another colour.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.elletec.wetter.presentation.theme.weather_grey_400

@Composable
fun WeatherDivider(modifier: Modifier = Modifier, color: Color = weather_grey_400) {
    Divider(modifier = modifier, color = color)
}
