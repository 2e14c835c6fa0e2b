/*
 * Keeps the view's width tied to its drawable's aspect ratio for a chosen height, and reapplies
 * that height whenever a new drawable is set.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

/**
 * Simple custom ImageView that resize width of self to fit drawable aspect ratio.
 */
class ProportionalImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var _height = ViewGroup.LayoutParams.WRAP_CONTENT

    fun setHeight(height: Int) {
        _height = height
        val params = if (layoutParams == null) ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) else layoutParams
        params.height = height
        // Width is height times the drawable's width over its height: a height of 300 with a 400
        // by 200 drawable gives 600. Without a drawable, or with a negative height such as
        // MATCH_PARENT, the width falls back to WRAP_CONTENT.
        params.width = if (drawable != null && height >= 0) (height * (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight)).roundToInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams = params
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        drawable?.run { setHeight(_height) }
    }
}
