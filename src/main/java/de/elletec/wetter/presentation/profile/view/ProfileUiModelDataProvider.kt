/*
 * Holds one fixed daily profile model for previews, built once when the object is first used.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.ui.graphics.Color
import de.elletec.wetter.presentation.profile.model.ProfileDailyWithoutLineUiModel
import de.elletec.wetter.presentation.profile.model.ProfileDailyWithoutLineUiModel.ProfileDailyWithoutLineElement
import de.elletec.wetter.presentation.shared.adapter.GridItem

/**
 * Sample ui models for the profile previews.
 */
internal object ProfileUiModelDataProvider {
    /**
     * The five weekdays are mapped by index: index 0 ("Mo") gets container color 0xFFE5533D, and
     * the other four get 0xFFF3C742. Every day carries the same three grid items, with
     * gridRowCount 3 matching those three values.
     */
    val profileWithoutLineUiModel = ProfileDailyWithoutLineUiModel(
        data = listOf("Mo", "Di", "Mi", "Do", "Fr").mapIndexed { index, day ->
            ProfileDailyWithoutLineElement(
                day = day,
                containerColor = if (index == 0) Color(0xFFE5533D) else Color(0xFFF3C742),
                textColor = Color.White,
                values = listOf(GridItem("Birke", "Hoch"), GridItem("Gräser", "Niedrig"), GridItem("Roggen", "Mittel")),
                gridRowCount = 3,
            )
        },
        areElementsColorHighlightedWhenSelected = true,
    )
}
