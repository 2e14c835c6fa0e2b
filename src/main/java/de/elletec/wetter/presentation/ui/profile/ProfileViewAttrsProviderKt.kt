/*
 * Looks up a type's name in the provider map, returning an empty string when absent.
 */
@file:JvmName("ProfileViewAttrsProviderKt")

package de.elletec.wetter.presentation.ui.profile

import de.elletec.wetter.data.model.entities.dto.ProfileType

fun getProfileNameByType(type: ProfileType): String =
    ProfileViewAttrsProvider.profileViewAttrsByType[type]?.name ?: ""
