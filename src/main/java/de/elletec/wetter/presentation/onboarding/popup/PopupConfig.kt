/*
 * Holds the image, texts and optional button callbacks a popup renders; by default the title is
 * empty and no callbacks are set.
 */
package de.elletec.wetter.presentation.onboarding.popup

import de.elletec.wetter.R

data class PopupConfig(
    val imageResId: Int = R.drawable.pushes_unwetter_image,
    val title: String = "",
    val subTitle: String? = null,
    val primaryButtonText: String = "",
    val secondaryButtonText: String = "",
    val onPrimaryButtonClick: (() -> Unit)? = null,
    val onSecondaryButtonClick: (() -> Unit)? = null,
)
