/*
 * Items for a profile bar list: either a bar model with hourly data or a separator label. Each
 * item carries a mutable selection flag.
 */
package de.elletec.wetter.presentation.profile.view

import de.elletec.wetter.domain.model.profiles.ProfileDataEntity

sealed class ProfileBar(var isSelected: Boolean = false) {
    data class ProfileBarModel(
        val topText: String = "-",
        val bottomIcon: String = "",
        val hourly: ProfileDataEntity
    ) : ProfileBar()

    data class ProfileBarSeparator(val text: String) : ProfileBar()
}
