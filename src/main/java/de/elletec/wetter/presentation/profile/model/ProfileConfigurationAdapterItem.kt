/*
 * Models the rows of a profile configuration list as a closed set of item kinds, each fixing at
 * construction whether it starts draggable.
 */
package de.elletec.wetter.presentation.profile.model

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.profile.ProfileType

/**
 * isDraggable is a var, so a row's drag flag can change after construction; only LocationItem and
 * ProfileItem start as true.
 */
sealed class ProfileConfigurationAdapterItem(
    var isDraggable: Boolean
) {
    data class HeaderItem(val nameRes: Int) : ProfileConfigurationAdapterItem(false)
    object ButtonItem : ProfileConfigurationAdapterItem(false)
    data class LocationItem(val displayName: String, val locationKey: LocationKey) : ProfileConfigurationAdapterItem(true)
    data class ErrorItem(val errorMessage: String) : ProfileConfigurationAdapterItem(isDraggable = false)
    data class ProfileItem(val type: ProfileType) : ProfileConfigurationAdapterItem(true)
}
