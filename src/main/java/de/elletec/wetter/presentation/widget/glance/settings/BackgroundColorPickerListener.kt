/*
 * Adapts the color picker dialog's callbacks to a Compose color callback: confirming passes the
 * chosen ARGB int on as a Color, while cancelling changes nothing.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import androidx.compose.ui.graphics.Color
import yuku.ambilwarna.AmbilWarnaDialog

class BackgroundColorPickerListener(
    private val updateBackgroundColor: (Color) -> Unit,
) : AmbilWarnaDialog.OnAmbilWarnaListener {

    override fun onOk(dialog: AmbilWarnaDialog, color: Int) {
        updateBackgroundColor(Color(color))
    }

    override fun onCancel(dialog: AmbilWarnaDialog) {
        // Nothing to do here
    }

}
