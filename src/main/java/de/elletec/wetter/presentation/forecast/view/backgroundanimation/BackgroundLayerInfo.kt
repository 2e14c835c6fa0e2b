/*
 * Describes one background layer by type, physics settings, drawable and an optional second
 * drawable.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

class BackgroundLayerInfo (
    val type: BackgroundAnimation.LayerTypes,
    val physics: Physics,
    val drawable: Int,
    val drawable2: Int? = null,
)
