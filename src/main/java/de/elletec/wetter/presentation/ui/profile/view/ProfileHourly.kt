/*
 * Holds two kinds of row, an hour entry wrapping IProfileHourly or a text separator, and both
 * share a mutable isSelected flag. Because isSelected is outside the data-class constructors,
 * equals ignores it.
 */
package de.elletec.wetter.presentation.ui.profile.view

import de.elletec.wetter.data.model.entities.IProfileHourly

sealed class ProfileHourly(
    var isSelected: Boolean = false,
){
    data class ProfileHourlyModel(
        val topText: String = "-",
        val bottomIcon: String = "",
        val hourly: IProfileHourly
    ): ProfileHourly()
    data class ProfileHourlySeparator(val text: String): ProfileHourly()
}
