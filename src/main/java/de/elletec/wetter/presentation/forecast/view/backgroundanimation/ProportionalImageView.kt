package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.roundToInt

class ProportionalImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Remembered so a later drawable can be sized with the same height.
     */
    private var _height = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Width follows the drawable's aspect ratio, e.g. height 300 with a 200x100 drawable gives
     * width 600. Without a drawable, width is WRAP_CONTENT.
     */
    fun setHeight(height: Int) {
        _height = height

        // Get the current layout params
        val params: ViewGroup.LayoutParams = layoutParams
            ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        // Set the height
        params.height = height

        // Set the width based on the aspect ratio
        params.width = drawable?.takeIf { height >= 0 }?.let {
            (height * (it.intrinsicWidth.toFloat() / it.intrinsicHeight))
                .roundToInt()
        } ?: ViewGroup.LayoutParams.WRAP_CONTENT

        // Commit the layout params
        layoutParams = params
    }

    /**
     * A new drawable reapplies the stored height. A null drawable leaves the layout params as they
     * were.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        // Recompute the size for the new drawable
        drawable?.let { setHeight(_height) }
    }

}
