/*
 * Provides a color handler that forwards each chosen color to the widget settings view model as an
 * UpdateBackground view intent.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import androidx.compose.ui.graphics.Color

class UpdateBackgroundLambda(
    private val viewModel: WidgetSettingsViewModel
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        viewModel.sendViewIntent(
            WidgetSettingsViewModel.ViewIntent.UpdateBackground(color)
        )
    }
}
