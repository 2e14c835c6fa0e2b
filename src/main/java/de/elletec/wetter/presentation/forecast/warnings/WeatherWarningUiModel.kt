/*
 * Holds display-ready warning data: a title, two description texts and a list of chips, each with
 * its own text and colours.
 */
package de.elletec.wetter.presentation.forecast.warnings

import androidx.compose.ui.graphics.Color

class WeatherWarningUiModel(
    val title: String,
    val description: String,
    val extraDescription: String,
    val warningChips: List<WarningChipUiModel>
) {

    class WarningChipUiModel(
        val text: String,
        val backgroundColor: Color,
        val textColor: Color
    )
}
