/*
 * Draws the same active shape and fill as ActiveDrawable, but fills the outline with the given
 * backgroundColor instead of white. All of its geometry is inherited.
 */
package de.elletec.wetter.presentation.shared.views.drawable

import android.graphics.Color
import android.graphics.Paint

internal open class ActiveDrawableWithBackground(
    val backgroundColor: Int,
    override val indicatorColor: Int = Color.WHITE,
    override val amount: Float = 0f,
) : ActiveDrawable(indicatorColor, amount) {
    override val paint: Paint =
        Paint().apply {
            isAntiAlias = true
            color = backgroundColor
            style = Paint.Style.FILL
            strokeWidth = 0F
        }
}
