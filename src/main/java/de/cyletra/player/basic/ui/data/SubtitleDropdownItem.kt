/*
 * Builds subtitle dropdown entries from available languages plus a Disable entry, and maps the
 * current language or null to the selected entry.
 */
package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.extensions.toImmutableList
import de.cyletra.vp2gen.model.meta.PlayerLanguage

sealed interface SubtitleDropdownItem : ControlBarDropdownItem {

    data class WithPlayerLanguage(val playerLanguage: PlayerLanguage) : SubtitleDropdownItem {
        /**
         * Uses the locale's display name when the label is null.
         */
        override val text: String = playerLanguage.label ?: playerLanguage.locale.displayName
    }

    data object Disable : SubtitleDropdownItem {
        override val text: String = "Aus"
    }

    companion object {
        fun getSubtitleList(
            availableSubtitles: List<PlayerLanguage>
        ): ImmutableList<SubtitleDropdownItem> {
            // Disable goes last, so empty input yields a one-item list.
            return availableSubtitles
                .map { WithPlayerLanguage(it) }
                .toMutableList<SubtitleDropdownItem>()
                .also { it.add(Disable) }
                .toImmutableList()
        }

        fun getSelectedSubtitle(
            playerLanguage: PlayerLanguage?
        ): SubtitleDropdownItem {
            // Null means subtitles are off; equal languages make equal data-class items.
            return playerLanguage?.let { WithPlayerLanguage(it) } ?: Disable
        }
    }
}
