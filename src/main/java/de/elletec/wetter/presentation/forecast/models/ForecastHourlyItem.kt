/*
 * Holds the display values for one hourly forecast entry and its detail grid.
 */
package de.elletec.wetter.presentation.forecast.models

import de.elletec.wetter.presentation.shared.adapter.GridItem

data class ForecastHourlyItem(
    val hour: String,
    val temperature: String,
    val iconResName: String,
    val symbol: String,
    val rainAmountBarHeightPercentage: Float,
    var isHighlighted: Boolean,
    val detailGridItem: List<GridItem>
)
