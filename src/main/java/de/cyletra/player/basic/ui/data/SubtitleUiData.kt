/*
 * Snapshot of subtitle menu state: shown flag, list of choices, and current selection.
 */
package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList

internal data class SubtitleUiData(
    val isSubtitleMenuShown: Boolean,
    val availableSubtitles: ImmutableList<SubtitleDropdownItem>,
    val selectedSubtitle: SubtitleDropdownItem
)
