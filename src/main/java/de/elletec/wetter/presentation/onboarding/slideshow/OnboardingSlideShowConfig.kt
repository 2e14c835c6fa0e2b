/*
 * Immutable description of an onboarding slideshow: ordered slides holding integer ids for image,
 * title and subtitle, a required right and optional left button, plus callbacks taking a slide
 * index.
 */
package de.elletec.wetter.presentation.onboarding.slideshow

import androidx.compose.ui.graphics.vector.ImageVector

data class OnboardingSlideShowConfig(
    val slides: List<Slide> = emptyList(),
    val onSlideView: (index: Int) -> Unit = {},
    val onCloseButtonClick: (index: Int) -> Unit = {},
) {
    data class Slide(
        val imageResId: Int,
        val title: Int,
        val subTitle: Int,
        val leftButton: Button? = null,
        val rightButton: Button,
    ) {
        data class Button(
            val text: Int,
            val icon: ImageVector? = null,
            val onClick: () -> Unit,
        )
    }
}
