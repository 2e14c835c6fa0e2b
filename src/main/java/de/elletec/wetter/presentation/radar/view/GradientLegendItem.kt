/*
 * Draws one legend range into this linear layout as two appended children. The first is a thin
 * rounded bar filled with a left-to-right gradient of the range's stop colors. The second is a row
 * of labels built from the pair made out of the stops. drawLegendRange sorts the stops by position
 * and then feeds their colors to the bar and the pair to the label row.
 */
package de.elletec.wetter.presentation.radar.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.px

class GradientLegendItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): LinearLayout(context, attrs) {

    /**
     * Each call appends another bar and label row; children added by earlier calls stay in place.
     */
    fun drawLegendRange(range: LegendRange) {
        fun createLineView(gradientColors: MutableList<Int>) {
            val lineView = View(context).apply {
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    3.px
                ).apply {
                    setMargins(
                        5.px,
                        12.px,
                        5.px,
                        0.px
                    )
                }
            }

            // A single stop is repeated so the drawable gets two colors and the bar shows one
            // solid color; an empty stop list makes first() throw.
            if (gradientColors.size < 2) gradientColors.add(gradientColors.first())
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                gradientColors.toIntArray()
            ).apply {
                cornerRadius = 6.px.toFloat()
            }

            lineView.background = gradient
            addView(lineView)
        }

        fun createValuesRow(values: Pair<Stop, Stop>) {
            val container = LinearLayout(context).apply {
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val (startValue, endValue) = values
            val marginHorizontal = 5.px
            // Zero width with weight 1: with both labels present they split the row equally, and a
            // lone start label fills it. The same params object is shared by both labels.
            val textLayoutParams = LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            ).apply {
                setMargins(marginHorizontal, 0.px, marginHorizontal, 0.px)
            }

            val textColor = ContextCompat.getColor(context, R.color.weather_black)

            val startText = TextView(context).apply {
                text = startValue.value
                setTextAppearance(R.style.TextMedium_Label)
                setTextColor(textColor)
                hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
                layoutParams = textLayoutParams
                gravity = Gravity.START
            }
            container.addView(startText)

            // When the pair's two stops are equal, only the start label is added.
            if (startValue != endValue) {
                val endText = TextView(context).apply {
                    text = endValue.value
                    setTextColor(textColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
                    layoutParams = textLayoutParams
                    gravity = Gravity.END
                }
                container.addView(endText)
            }

            addView(container)
        }

        // Sorting by at puts the colors in order from left to right along the bar.
        // Color.parseColor throws on any color string it cannot parse.
        val stops = range.stops.sortedBy { it.at }.toMutableList()
        val gradientColors = stops.map { Color.parseColor(it.color) }.toMutableList()
        createLineView(gradientColors)
        createValuesRow(stops.toPair())
    }

}
