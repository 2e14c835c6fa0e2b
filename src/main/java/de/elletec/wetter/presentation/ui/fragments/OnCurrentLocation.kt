/*
 * Passes a RichLocation straight through to RadarFragment's updateCurrentLocation.
 */
package de.elletec.wetter.presentation.ui.fragments

import de.elletec.wetter.data.repository.RichLocation

internal fun RadarFragment.onCurrentLocation(location: RichLocation) {
    updateCurrentLocation(location)
}
