/*
 * Builds the subtitle menu's UI data from the offered languages, the current subtitle language and
 * the visibility state, and marks the menu visible only in the subtitle-menu state.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.player.basic.ui.data.SubtitleDropdownItem
import de.cyletra.player.basic.ui.data.SubtitleUiData
import de.cyletra.player.basic.ui.data.UiVisibilityState
import de.cyletra.vp2gen.model.meta.PlayerLanguage

internal fun combineSubtitleUiData(
    videoFormat: List<PlayerLanguage>,
    subtitle: PlayerLanguage?,
    state: UiVisibilityState
): SubtitleUiData {
    val availableSubtitles = SubtitleDropdownItem.getSubtitleList(videoFormat)
    val selectedSubtitle = SubtitleDropdownItem.getSelectedSubtitle(subtitle)
    // Every other visibility state, UiHidden included, yields an invisible menu.
    val visible =
        (state is UiVisibilityState.SubtitleMenuVisible)
    return SubtitleUiData(visible, availableSubtitles, selectedSubtitle)
}
