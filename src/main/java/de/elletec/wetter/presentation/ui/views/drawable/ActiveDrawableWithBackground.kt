/*
 * Reuses the bubble indicator but fills the outline with backgroundColor, since overriding paint
 * makes the base draw, setAlpha and setColorFilter act on this paint instead of the white one.
 */
package de.elletec.wetter.presentation.ui.views.drawable

import android.graphics.Color
import android.graphics.Paint

import androidx.annotation.ColorInt

open class ActiveDrawableWithBackground(
    @ColorInt val backgroundColor: Int,
    @ColorInt override val indicatorColor: Int = Color.WHITE,
    override val amount: Float = 0f
) : ActiveDrawable(indicatorColor, amount) {

    override val paint = Paint().apply {
        isAntiAlias = true
        color = backgroundColor
        style = Paint.Style.FILL
        strokeWidth = 0f
    }

}
