package de.elletec.wetter.presentation.ui.profile.viewmodel

import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.dto.ProfileType

/**
 * Identity for a single profile widget: its type together with the location it belongs to.
 */
internal data class ProfileWidgetKey(
    val type: ProfileType,
    val locationKey: LocationKey
)
