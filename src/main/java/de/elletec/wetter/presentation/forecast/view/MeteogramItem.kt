/*
 * Rows of a meteogram list. Each row is either a forecast entry that pairs bar data with day box
 * data, or a titled separator.
 */
package de.elletec.wetter.presentation.forecast.view

import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.MeteogramBarData

internal sealed class MeteogramItem {
    data class MeteogramForecast(val barData: MeteogramBarData, val dayboxData: Data) : MeteogramItem()
    data class MeteogramSeparator(val title: String) : MeteogramItem()
}
