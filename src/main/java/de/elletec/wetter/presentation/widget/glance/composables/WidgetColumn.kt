/*
 * Builds the root container for a Glance widget: a Column that fills the widget, has rounded
 * corners and a solid background color, and then takes any modifier the caller passes. The corner
 * radius is chosen by the Android version, through the private helper at the end of the file.
 */
package de.elletec.wetter.presentation.widget.glance.composables

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxSize

@Composable
fun WidgetColumn(
    modifier: GlanceModifier = GlanceModifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    color: Color,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier is chained last with then, so its entries come after the default
    // background, size and corners. The same color is passed for day and night, so the background
    // does not change in dark mode.
    androidx.glance.layout.Column(
        modifier = GlanceModifier
            .appWidgetBackgroundCornerRadius()
            .fillMaxSize()
            .appWidgetBackground()
            .background(ColorProvider(day = color, night = color))
            .then(modifier),
        verticalAlignment = verticalAlignment,
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

/**
 * On Android 12 (S) and later, the system widget background radius resource is used so the corners
 * match the launcher. Older versions use a fixed 16 dp.
 */
private fun GlanceModifier.appWidgetBackgroundCornerRadius(): GlanceModifier {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        cornerRadius(android.R.dimen.system_app_widget_background_radius)
    } else {
        cornerRadius(16.dp)
    }
}
