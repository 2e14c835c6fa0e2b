/*
 * On a slider touch event, reports a radar slider click to the fragment's ViewModel, tagged with
 * the active radar type.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.widget.SeekBar

internal class SliderClickListener(
    private val fragment: RadarFragment
) : (SeekBar) -> Unit {
    override fun invoke(seekBar: SeekBar) {
        fragment.viewModel.reportRadarSliderClick(fragment.getActiveRadarType())
    }
}
