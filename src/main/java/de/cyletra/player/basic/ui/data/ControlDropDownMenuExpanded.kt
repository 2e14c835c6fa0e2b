/*
 * Which control bar dropdown is open, if any; the subtitle variant carries the items to list and
 * the one currently selected.
 */
package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList

sealed interface ControlDropDownMenuExpanded {

    data object PlaybackSpeedMenu : ControlDropDownMenuExpanded

    data class SubtitleMenu(
        val availableSubtitles: ImmutableList<SubtitleDropdownItem>,
        val currentSubtitle: SubtitleDropdownItem,
    ) : ControlDropDownMenuExpanded

    /** Indicating that no dropdown menu is expanded */
    data object None : ControlDropDownMenuExpanded
}
