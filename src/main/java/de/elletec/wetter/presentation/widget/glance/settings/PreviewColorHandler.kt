package de.elletec.wetter.presentation.widget.glance.settings

import androidx.compose.ui.graphics.Color

/**
 * Sink for color changes on the preview; every color passed in is ignored.
 */
private object PreviewColorHandler : (Color) -> Unit {

    override fun invoke(color: Color) {
        // Nothing to do here as this state is purely used for the widget preview
    }

}
