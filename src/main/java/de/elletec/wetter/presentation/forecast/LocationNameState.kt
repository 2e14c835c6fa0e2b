package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.LocationLabel

/**
 * The [LocationLabel] of a location together with its special location kind, if any.
 */
data class LocationNameState(
    val label: LocationLabel,
    val specialLocation: LocationKey.Special?,
)
