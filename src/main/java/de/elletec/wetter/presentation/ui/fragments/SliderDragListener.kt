/*
 * Reports a slider drag to the fragment's ViewModel together with the active radar type; the
 * SeekBar argument is unused.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.widget.SeekBar

internal class SliderDragListener(
    private val fragment: RadarFragment
) : (SeekBar) -> Unit {
    override fun invoke(seekBar: SeekBar) {
        fragment.viewModel.reportRadarSliderDragged(fragment.getActiveRadarType())
    }
}
