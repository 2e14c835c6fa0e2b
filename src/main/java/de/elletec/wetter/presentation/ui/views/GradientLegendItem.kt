/*
 * Builds one legend segment. It draws a thin rounded bar with a left-to-right gradient of the
 * range's stop colors, and below it a row with the first stop's label at the start and the last
 * stop's label at the end. Each call appends both views, so calling twice on one item duplicates
 * them.
 */
package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.elletec.wetter.R
import de.elletec.wetter.presentation.utils.getPx

class GradientLegendItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun drawLegendRange(range: LegendRange) {
        val view = View(context)
        // The bar is full width and getPx(3) high, with side margins and a top gap above it.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, getPx(3)).apply {
            setMargins(getPx(5), getPx(12), getPx(5), getPx(0))
        }
        view.layoutParams = params
        // Sorting by at makes colors and labels follow stop position rather than list order.
        val sortedStops = range.stops.sortedBy { it.at }.toMutableList()
        // Color.parseColor throws IllegalArgumentException for unknown color strings.
        val gradientStops = sortedStops.map { Color.parseColor(it.color) }.toMutableList()
        // A gradient needs at least two colors
        if (gradientStops.size < 2)
            // A single stop is repeated so the bar is one solid color. With no stops, first()
            // throws NoSuchElementException.
            gradientStops.add(gradientStops.first())
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            gradientStops.toIntArray()
        ).apply { cornerRadius = getPx(6).toFloat() }
        view.background = gradient
        addView(view)
        // After sorting, the pair holds the lowest and highest stop, which supply the two labels.
        val pair = sortedStops.toPair()
        addView(LinearLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val viewParams =
                LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                    setMargins(getPx(5), getPx(0), getPx(5), getPx(0))
                }
            val textColor = ContextCompat.getColor(context, R.color.black)
            addView(TextView(context).apply {
                text = pair.first.value
                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
                layoutParams = viewParams
                gravity = Gravity.START
            })
            // When both ends are equal, as with a single stop, only the start label is shown.
            if (pair.first != pair.second) {
                addView(TextView(context).apply {
                    text = pair.second.value
                    setTextColor(textColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
                    layoutParams = viewParams
                    gravity = Gravity.END
                })
            }
        })
    }


}
