/*
 * Sealed hierarchy of hourly list entries: models wrapping an IProfileHourly with display texts,
 * or plain text separators.
 */
package de.elletec.wetter.presentation.profile.view

import de.elletec.wetter.data.model.entities.IProfileHourly

/**
 * isSelected is mutable and outside the subclasses' data-class constructors, so toggling it never
 * affects their equals or hashCode.
 */
sealed class ProfileHourly(var isSelected: Boolean = false) {

    data class ProfileHourlyModel(
        val topText: String = "-",
        val bottomIcon: String = "",
        val hourly: IProfileHourly
    ) : ProfileHourly()

    data class ProfileHourlySeparator(val text: String) : ProfileHourly()
}
