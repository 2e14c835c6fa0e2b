/*
 * Immutable pair of optional background layer identifiers and a sun elevation value.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

data class BackgroundAnimationState(
    val backgroundLayers: List<String>?,
    val sunElevation: Double,
)
