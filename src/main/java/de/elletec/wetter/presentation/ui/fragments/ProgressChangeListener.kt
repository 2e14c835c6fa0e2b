/*
 * SeekBar progress callback that forwards only the progress value to RadarFragment, ignoring the
 * bar and whether the user moved it.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.widget.SeekBar

internal class ProgressChangeListener(
    private val fragment: RadarFragment
) : (SeekBar, Int, Boolean) -> Unit {
    override fun invoke(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.onProgressChanged(progress)
    }
}
