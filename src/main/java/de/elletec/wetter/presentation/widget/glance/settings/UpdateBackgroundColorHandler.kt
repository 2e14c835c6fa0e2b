/*
 * Turns each picked color into an UpdateBackground view intent and sends it to the settings view
 * model, one intent per call.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import androidx.compose.ui.graphics.Color

private class UpdateBackgroundColorHandler(
    private val viewModel: GlanceWidgetSettingsViewModel,
) : (Color) -> Unit {

    override fun invoke(color: Color) {
        val intent = GlanceWidgetSettingsViewModel.ViewIntent.UpdateBackground(color)
        viewModel.sendViewIntent(intent)
    }

}
