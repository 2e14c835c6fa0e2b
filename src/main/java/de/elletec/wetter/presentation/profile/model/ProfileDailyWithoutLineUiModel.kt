/*
 * Holds the per-day entries of a profile daily view, each with its colours and grid values, plus a
 * flag for highlighting selected elements.
 */
package de.elletec.wetter.presentation.profile.model

import androidx.compose.ui.graphics.Color
import de.elletec.wetter.presentation.shared.adapter.GridItem

data class ProfileDailyWithoutLineUiModel(
    val data: List<ProfileDailyWithoutLineElement>,
    val areElementsColorHighlightedWhenSelected: Boolean
) : ProfileLocationDataUiModel {
    /**
     * gridRowCount is passed in separately and is not computed from values here.
     */
    data class ProfileDailyWithoutLineElement(val day: String,
                                              val containerColor: Color,
                                              val textColor: Color,
                                              val values: List<GridItem>,
                                              val gridRowCount: Int)
}
