/*
 * Bundles a layer's type, its physics settings and its drawable resources; drawable2 is optional
 * and defaults to null.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import androidx.annotation.DrawableRes
import de.elletec.wetter.presentation.ui.views.backgroundAnimation.BackgroundAnimation.LayerTypes

class BackgroundLayerInfo(
    val type: LayerTypes,
    val physics: Physics,
    @DrawableRes val drawable: Int,
    @DrawableRes val drawable2: Int? = null
)
