/*
 * Forwards the start of a SeekBar touch, bar included, to RadarFragment's onStartTrackingTouch.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.widget.SeekBar

internal class StartTrackingListener(
    private val fragment: RadarFragment
) : (SeekBar) -> Unit {
    override fun invoke(seekBar: SeekBar) {
        fragment.onStartTrackingTouch(seekBar)
    }
}
