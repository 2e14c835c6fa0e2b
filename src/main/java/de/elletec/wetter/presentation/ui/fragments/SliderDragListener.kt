package de.elletec.wetter.presentation.ui.fragments

import android.widget.SeekBar

internal class SliderDragListener(
    private val fragment: RadarFragment
) : (SeekBar) -> Unit {
    override fun invoke(p1: SeekBar) {
        fragment.viewModel.reportRadarSliderDragged(fragment.getActiveRadarType())
    }
}
