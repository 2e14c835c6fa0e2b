/*
 * Lists the kinds of entry a profile list can show: a profile widget with its locations, an
 * edit-profiles button, or an ad.
 */
package de.elletec.wetter.presentation.ui.profile.viewmodel

import de.elletec.wetter.data.model.entities.dto.ProfileType

sealed class ProfileListSlot {

    data class ProfileWidget(
        val type: ProfileType,
        val name: String,
        val icon: String,
        val locations: List<ProfileWidgetLocation>,
        val shouldMaybePeek: Boolean,
    ) : ProfileListSlot()

    object EditProfilesButton : ProfileListSlot()

    data class ProfileAd(val adPosition: Int) : ProfileListSlot()
}
