/*
 * Renders one weather warning as a card inflated from a view binding: a title, a long message,
 * optional extra text, a coloured index chip and a group of time-interval chips. Callers push
 * values in through the setters. Time chips accumulate, so clearTimeIntervals has to run before a
 * new set is added to a reused view.
 */
package de.elletec.wetter.presentation.forecast.warnings

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.google.android.material.chip.Chip

import de.elletec.wetter.R
import de.elletec.wetter.databinding.WeatherWarningItemBinding

class WarningItemView : FrameLayout {
    private lateinit var binding: WeatherWarningItemBinding

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        val layoutInflater = LayoutInflater.from(context)
        // Attaching to this view makes the inflated layout its child, and every setter relies on
        // binding, so each constructor calls init.
        binding = WeatherWarningItemBinding.inflate(layoutInflater, this, true)
    }

    fun setTitle(title: Spanned) {
        binding.warningTitle.text = title
    }

    fun setExtraText(extra: Spanned) {
        binding.extraText.text = extra
        // Blank extra text collapses the row entirely, leaving no empty gap.
        if (extra.isBlank()) {
            binding.extraText.visibility = GONE
        } else {
            binding.extraText.visibility = VISIBLE
        }
    }

    fun setLongText(long: Spanned) {
        binding.messageText.text = long
    }

    fun setWarningColor(color: Int) {
        binding.warningChip.setChipBackgroundColor(ColorStateList.valueOf(color))
        binding.warningChip.setTextColor(ColorStateList.valueOf(getContrastColor(color)))
    }

    fun setTimeIntervalString(interval: String) {
        // Each call adds another grey chip rather than replacing earlier ones.
        val chip = Chip(context).apply {
            text = interval
            setChipBackgroundColorResource(R.color.light_grey3)
        }
        binding.timeChipGroup.addView(chip)
    }

    fun clearTimeIntervals() {
        binding.timeChipGroup.removeAllViews()
    }

    fun setIndex(index: Int, maxIndex: Int, indexDescription: String) {
        // For example, index 2, maxIndex 4 and description "Level" give "Level 2/4".
        binding.warningChip.text = "$indexDescription $index/$maxIndex"
    }

    fun hideIndex() {
        binding.warningChip.visibility = GONE
    }

    fun showIndex() {
        binding.warningChip.visibility = VISIBLE
    }

    private fun getContrastColor(color: Int): Int {
        val luminance = ColorUtils.calculateLuminance(color)
        // Luminance runs from 0 to 1, so backgrounds brighter than the midpoint get black text and
        // darker ones get white.
        return if (luminance > 0.5) {
            ContextCompat.getColor(context, R.color.black)
        } else {
            ContextCompat.getColor(context, R.color.white)
        }
    }

}
