/*
 * Image view that can paint a warning badge over its normal image, controlled by the isWarning
 * flag. The flag is first read from the isWarning XML attribute during construction. Setting it
 * later calls invalidate(), so onDraw repaints the view with or without the badge.
 */
package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import de.elletec.wetter.R

class SymbolImageView : AppCompatImageView {

    private val warningPaint = Paint().apply { isAntiAlias = true }

    /**
     * Changing the flag always schedules a redraw; during init this setter also runs, before the
     * view is attached.
     */
    var isWarning = false
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Both constructors require attributes, so this view is built only through XML inflation. The
     * typed array is recycled in finally even if reading the flag throws.
     */
    private fun init(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SymbolImageView,
            0,
            0
        )
        try {
            isWarning = typedArray.getBoolean(R.styleable.SymbolImageView_isWarning, false)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The regular image is drawn first so the badge lands on top of it.
        super.onDraw(canvas)
        // While the flag is set, the drawable is loaded and rasterised again on every draw pass.
        if (isWarning) {
            // Badge size and place come from width alone: width 100 gives a 35x33 bitmap drawn at
            // (50, 40). Both sizes are kept at least 1 pixel so small widths still give a bitmap.
            val bitmap = AppCompatResources.getDrawable(context, R.drawable.ic_warnung)?.toBitmap(
                (width / 2 - 15).coerceAtLeast(1),
                (width / 2 - 17).coerceAtLeast(1)
            )
            // If the drawable resource cannot be resolved, the view looks like a plain image.
            bitmap?.let {
                canvas.drawBitmap(
                    bitmap,
                    width / 2f,
                    width / 2f - 10,
                    warningPaint
                )
            }
        }
    }
}
