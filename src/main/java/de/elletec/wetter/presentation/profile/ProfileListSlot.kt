/*
 * Row kinds in the profile list: a widget with its locations and peek flag, an ad slot, or the
 * edit button.
 */
package de.elletec.wetter.presentation.profile

sealed class ProfileListSlot {
    data class ProfileWidget(
        val type: ProfileType,
        val locations: List<ProfileWidgetLocation>,
        val isPeekShown: Boolean,
    ) : ProfileListSlot()

    data class ProfileAd(val adPosition: Int) : ProfileListSlot()

    data object EditProfilesButton : ProfileListSlot()
}
