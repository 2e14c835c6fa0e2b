/*
 * Draws a circular progress indicator centered in a box that fills the widget. The one
 * foregroundColor is passed as both the day and the night color, so the indicator looks the same
 * in dark mode.
 */
package de.elletec.wetter.presentation.widget.glance.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize

@Composable
fun WidgetCenteredLoadingIndicator(foregroundColor: Color) {
    Box(
        modifier = GlanceModifier.Companion.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = ColorProvider(
                day = foregroundColor,
                night = foregroundColor,
            ),
        )
    }
}
