/*
 * Slider setup whose fields all have defaults: no slides, and null handlers for the primary,
 * secondary and close buttons.
 */
package de.elletec.wetter.presentation.onboarding.featureexplanation

data class FeatureExplanationConfig(
    val slides: List<FeatureExplanationSlide> = emptyList(),
    val onPrimaryButtonClick: (() -> Unit)? = null,
    val onSecondaryButtonClick: (() -> Unit)? = null,
    val onCloseButtonClick: (() -> Unit)? = null
)
