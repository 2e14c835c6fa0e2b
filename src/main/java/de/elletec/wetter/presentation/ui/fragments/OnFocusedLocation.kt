/*
 * Passes only the label's main field to RadarFragment's updateFocusedLocationName.
 */
package de.elletec.wetter.presentation.ui.fragments

import de.elletec.wetter.data.model.entities.LocationLabel

internal fun RadarFragment.onFocusedLocation(location: LocationLabel) {
    updateFocusedLocationName(location.main)
}
