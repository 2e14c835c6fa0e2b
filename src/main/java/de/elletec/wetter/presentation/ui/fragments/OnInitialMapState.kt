/*
 * Unpacks an InitialMapState into its locations and initial position, then passes both to
 * RadarFragment's initialiseMap.
 */
package de.elletec.wetter.presentation.ui.fragments

import de.elletec.wetter.presentation.ui.viewmodel.InitialMapState

internal fun RadarFragment.onInitialMapState(state: InitialMapState) {
    initialiseMap(
        state.locations,
        state.initialPosition
    )
}
