/*
 * Adapts the color picker dialog's callbacks to a Compose color handler: a confirmed pick is
 * passed on as a Compose Color, and a cancel changes nothing.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import androidx.compose.ui.graphics.Color
import yuku.ambilwarna.AmbilWarnaDialog

class BackgroundColorPickerListener(
    private val updateBackgroundColor: (Color) -> Unit
) : AmbilWarnaDialog.OnAmbilWarnaListener {
    override fun onOk(
        dialog: AmbilWarnaDialog,
        color: Int
    ) {
        // The Int is read as packed ARGB, so a pick with zero alpha yields a fully transparent
        // color.
        updateBackgroundColor(Color(color))
    }

    override fun onCancel(
        dialog: AmbilWarnaDialog
    ) {
        // nothing to do here
    }
}
