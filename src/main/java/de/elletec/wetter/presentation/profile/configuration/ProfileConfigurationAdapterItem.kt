/*
 * Models the rows of the profile configuration list: profile and location rows start out
 * draggable, and header rows, which hold a name resource id, do not.
 */
package de.elletec.wetter.presentation.profile.configuration

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.profile.ProfileType

/**
 * draggable is a var, so a row's drag permission can change after it is constructed.
 */
sealed class ProfileConfigurationAdapterItem(var draggable: Boolean) {
    data class ProfileItem(val type: ProfileType) : ProfileConfigurationAdapterItem(true)
    data class LocationItem(val displayName: String, val locationKey: LocationKey) :
        ProfileConfigurationAdapterItem(true)

    data class HeaderItem(val nameRes: Int) : ProfileConfigurationAdapterItem(false)
}
