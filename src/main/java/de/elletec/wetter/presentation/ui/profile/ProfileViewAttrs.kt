/*
 * Holds a profile type together with its display name and round icon string.
 */
package de.elletec.wetter.presentation.ui.profile

import de.elletec.wetter.data.model.entities.dto.ProfileType

data class ProfileViewAttrs(
        val type: ProfileType,
        val name: String,
        val iconRound: String
)
