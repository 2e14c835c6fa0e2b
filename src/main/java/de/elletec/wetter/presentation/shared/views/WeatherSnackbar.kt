/*
 * Draws the Material Snackbar for the given SnackbarData with fixed weather theme colours, not
 * MaterialTheme values: surface background, on-surface text and rainy blue for the action button.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.theme.weather_on_surface
import de.elletec.wetter.presentation.theme.weather_rainy_blue_700
import de.elletec.wetter.presentation.theme.weather_surface

@Composable
fun WeatherSnackbar(snackbarData: SnackbarData) =
    Snackbar(
        snackbarData = snackbarData,
        backgroundColor = weather_surface,
        contentColor = weather_on_surface,
        actionColor = weather_rainy_blue_700,
    )
