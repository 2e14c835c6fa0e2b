/*
 * Exposes a name lookup over ProfileViewAttrsProvider; the JvmName fixes the Java class name that
 * callers see.
 */
@file:JvmName("ProfileViewAttrsProviderKt")

package de.elletec.wetter.presentation.profile

import de.elletec.wetter.data.model.entities.dto.ProfileType

/**
 * The return inside let exits the function with the name, so the empty string is only reached when
 * the type has no entry.
 */
fun getProfileNameByType(type: ProfileType): String {
    return ProfileViewAttrsProvider.profileViewAttrsByType[type]?.let { profileViewAttrs ->
        return profileViewAttrs.name
    } ?: ""
}
