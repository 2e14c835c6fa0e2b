/*
 * Models the rows of a profile configuration list as a closed set of profile, location and divider
 * entries, each starting out draggable or not.
 */
package de.elletec.wetter.presentation.ui.profile.adapter

import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.dto.ProfileType

/**
 * draggable lives outside the data-class constructors, so equals, hashCode and copy ignore it, and
 * copy resets it to the subclass default.
 */
sealed class ProfileConfigurationAdapterItem(var draggable: Boolean) {
    data class ProfileItem(
        val type: ProfileType,
        val name: String,
        val icon: String,
    ) : ProfileConfigurationAdapterItem(true)

    data class LocationItem(val displayName: String, val locationKey: LocationKey) :
        ProfileConfigurationAdapterItem(true)

    /**
     * Only dividers start non-draggable.
     */
    data class DividerItem(val name: String) : ProfileConfigurationAdapterItem(false)
}
