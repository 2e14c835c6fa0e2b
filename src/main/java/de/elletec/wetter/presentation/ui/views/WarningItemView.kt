/*
 * Shows one weather warning as an inflated item layout with a title, optional extra text, a long
 * message, a colored index chip and a group of time-interval chips. Every constructor inflates the
 * binding first, so the setters work as soon as the view exists. Time chips pile up across calls,
 * so a reused view needs clearTimeIntervals before it is filled again.
 */
package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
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
        // Passing true attaches the inflated layout directly as this FrameLayout's child.
        binding = WeatherWarningItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTitle(title: Spanned) {
        binding.warningTitle.text = title
    }

    fun setExtraText(extra: Spanned) {
        binding.extraText.text = extra
        // Whitespace-only text also counts as blank, so the row collapses with GONE and takes no
        // space.
        if (extra.isBlank()) {
            binding.extraText.visibility = View.GONE
        } else {
            binding.extraText.visibility = View.VISIBLE
        }
    }
    private fun getExtraText(): String{
        return binding.extraText.text.toString()
    }
    fun setLongText(long: Spanned) {
        binding.messageText.text = long
    }

    fun setWarningColor(color: Int) {
        binding.warningChip.chipBackgroundColor = ColorStateList.valueOf(color)
        // The text color follows the chip's background, so the index stays readable on any warning
        // color.
        binding.warningChip.setTextColor(ColorStateList.valueOf(getContrastColor(color)))
    }

    fun setTimeIntervalString(interval: String) {
        // Each call adds one more chip and never replaces one, so two calls show two intervals.
        Chip(context).apply {
            text = interval
            setChipBackgroundColorResource(R.color.light_grey3)
            binding.timeChipGroup.addView(this)
        }
    }

    fun clearTimeIntervals() {
        binding.timeChipGroup.removeAllViews()
    }

    fun setIndex(index: Int, maxIndex: Int, indexDescription: String) {
        // For example, index 2, maxIndex 3 and description "Level" give "Level 2/3".
        binding.warningChip.text = "$indexDescription $index/$maxIndex"
    }

    fun hideIndex() {
        binding.warningChip.visibility = GONE
    }

    fun showIndex() {
        binding.warningChip.visibility = VISIBLE
    }

    // Black text on light backgrounds, white text on dark ones
    private fun getContrastColor(color: Int) = when {
        // Luminance runs from 0 to 1: pure yellow is about 0.93 and gets black, while pure blue is
        // about 0.07 and gets white.
        ColorUtils.calculateLuminance(color) > 0.5 -> ContextCompat.getColor(context, R.color.black)
        else -> ContextCompat.getColor(context, R.color.white)
    }
}
