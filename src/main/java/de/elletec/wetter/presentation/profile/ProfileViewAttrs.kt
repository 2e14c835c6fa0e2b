/*
 * Groups the display name and round icon name for one profile type.
 */
package de.elletec.wetter.presentation.profile

import de.elletec.wetter.data.model.entities.dto.ProfileType

data class ProfileViewAttrs(
    val type: ProfileType,
    val name: String,
    val iconRound: String,
)
