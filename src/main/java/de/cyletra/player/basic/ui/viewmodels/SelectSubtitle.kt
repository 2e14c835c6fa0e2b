/*
 * Sets the player's preferred subtitle from a drop-down choice.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.player.basic.ui.data.SubtitleDropdownItem
import de.cyletra.vp2gen.PlayerApi

internal suspend fun selectSubtitle(subtitleDropdownItem: SubtitleDropdownItem) {
    if (subtitleDropdownItem is SubtitleDropdownItem.WithPlayerLanguage) {
        PlayerApi.information.setPreferredSubtitle(subtitleDropdownItem.playerLanguage)
    } else {
        // Any item without a player language clears the preference by passing null.
        PlayerApi.information.setPreferredSubtitle(null)
    }
}
