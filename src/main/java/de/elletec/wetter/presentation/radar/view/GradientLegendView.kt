/*
 * Shows a radar layer legend. A button toggles the legend bar between visible and invisible.
 * setLegend fills the range container with one weighted gradient item for each legend range of the
 * chosen radar type.
 */
package de.elletec.wetter.presentation.radar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.databinding.RadarLayerLegendBinding

class GradientLegendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The layout is inflated with this view as parent and attached to it, so the bar and button
     * are children of this frame.
     */
    private val binding = RadarLayerLegendBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Any state other than INVISIBLE, including GONE, becomes INVISIBLE on a tap, so GONE
        // never turns straight into VISIBLE.
        binding.legendBtn.setOnClickListener {
            binding.legendBar.visibility =
                if (binding.legendBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
        }
        // Tapping the shown bar hides it again, so the bar toggles in the same way as the button.
        binding.legendBar.setOnClickListener {
            binding.legendBar.visibility =
                if (binding.legendBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
        }
    }

    fun setLegend(type: RadarType) {
        // The container is cleared first, so repeated calls replace the items rather than append
        // to them.
        binding.rangeContainer.removeAllViews()
        buildLegend(generateRadarLegend(type).toList())
    }

    private fun buildLegend(
        ranges: List<LegendRange>,
    ) {
        // With a weight sum of 1, each range weight is a fraction of the width. For example,
        // weights 0.25 and 0.75 give a quarter and three quarters, and weights summing below 1
        // leave space empty.
        binding.rangeContainer.weightSum = 1f
        ranges.forEach {
            binding.rangeContainer.addView(
                GradientLegendItem(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                    ).apply { weight = it.weight }

                    orientation = LinearLayout.VERTICAL
                    drawLegendRange(it)
                })
        }
    }
}
