/*
 * Image view that can draw a warning icon on top of its normal image. Both constructors read the
 * starting flag from the SymbolImageView styleable attributes. Changing the flag later invalidates
 * the view, so onDraw redraws it with or without the icon.
 */
package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import de.elletec.wetter.R

class SymbolImageView : AppCompatImageView {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
        super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private val warningPaint = Paint().apply {
        isAntiAlias = true
    }

    private fun init(context: Context, attributeSet: AttributeSet) {
        // Attribute initialization
        val array = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.SymbolImageView,
            0, 0
        )

        // The finally block recycles the typed array even if reading the attribute throws.
        try {

            isWarning = array.getBoolean(R.styleable.SymbolImageView_isWarning, false)
        } finally {
            array.recycle()
        }
    }

    /**
     * Property initializers run before the constructor bodies, so this default is set first and
     * then replaced by the XML value in init.
     */
    var isWarning: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isWarning) {
            // Size and position both follow the width: at width 100 the icon is 35 by 33 pixels,
            // drawn with its top left corner at (50, 40).
            AppCompatResources.getDrawable(context, R.drawable.ic_warnung)?.toBitmap(
                width / 2 - 15,
                width / 2 - 17
            )?.let {
                canvas.drawBitmap(
                    it,
                    width / 2f,
                    width / 2f - 10,
                    warningPaint
                )
            }
        }
    }
}
