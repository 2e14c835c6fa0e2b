/*
 * Forwards a RadarState unchanged to RadarFragment's initRadar.
 */
package de.elletec.wetter.presentation.ui.fragments

import de.elletec.wetter.presentation.ui.viewmodel.RadarState

internal fun RadarFragment.onRadarState(state: RadarState) {
    initRadar(state)
}
