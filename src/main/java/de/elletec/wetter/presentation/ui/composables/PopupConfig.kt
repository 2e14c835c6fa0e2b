/*
 * Holds a popup's image, texts and optional click handlers. A button counts as present only when
 * its handler is non-null, whatever its text.
 */
package de.elletec.wetter.presentation.ui.composables

import de.elletec.wetter.R

data class PopupConfig(
    val imageResId: Int = R.drawable.pushes_unwetter_image,
    val title: String = "",
    val subTitle: String? = null,

    val primaryButtonText: String = "",
    val secondaryButtonText: String = "",

    val onPrimaryButtonClick: (() -> Unit)? = null,
    val onSecondaryButtonClick: (() -> Unit)? = null
) {
    val hasPrimaryButton: Boolean = onPrimaryButtonClick != null
    val hasSecondaryButton: Boolean = onSecondaryButtonClick != null
}
