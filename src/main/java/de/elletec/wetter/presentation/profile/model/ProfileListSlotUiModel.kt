/*
 * Models the slots of a profile list: an edit button, one widget per profile type holding its
 * locations with each location's loading state, or an ad at a position; getListKey turns each slot
 * into a string key.
 */
package de.elletec.wetter.presentation.profile.model

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.profile.ProfileType
import java.time.ZoneId

sealed class ProfileListSlotUiModel {
    data object EditProfilesButton : ProfileListSlotUiModel()

    data class ProfileWidget(
        val type: ProfileType,
        val locations: List<ProfileWidgetLocation>,
        val isPeekShown: Boolean
    ) : ProfileListSlotUiModel() {
        data class ProfileWidgetLocation(
            val locationKey: LocationKey,
            val displayName: String,
            val lat: Double,
            val lon: Double,
            val timeZone: ZoneId,
            val profileState: UiState<ProfileLocationDataUiModel>
        )
    }

    data class ProfileAd(val adPosition: Int) : ProfileListSlotUiModel()
}

/**
 * A widget's key is built from its type and an ad's from its position, so an ad at position 3
 * gives "ProfileAd_3"; two slots get the same key if their type or position matches.
 */
fun ProfileListSlotUiModel.getListKey(): String {
    return when (this) {
        is ProfileListSlotUiModel.EditProfilesButton -> "EditProfilesButton"
        is ProfileListSlotUiModel.ProfileAd -> "ProfileAd_$adPosition"
        is ProfileListSlotUiModel.ProfileWidget -> "ProfileWidget_$type"
    }
}
