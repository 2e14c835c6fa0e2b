/*
 * Holds a location's display label plus an optional LocationKey.Special; hasNonBlankMainLabel
 * reads its label.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.LocationLabel

data class LocationNameState(
    val label: LocationLabel,
    val specialLocation: LocationKey.Special?
)
