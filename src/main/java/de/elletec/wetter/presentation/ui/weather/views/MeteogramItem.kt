/*
 * Two row kinds for the meteogram list: a forecast bar pairing bar values with its day data, or a
 * titled separator.
 */
package de.elletec.wetter.presentation.ui.weather.views

import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.MeteogramBarData

// region model
internal sealed class MeteogramItem {
    data class MeteogramForecast(val barData: MeteogramBarData, val dayboxData: Data) :
        MeteogramItem()

    data class MeteogramSeparator(val title: String) : MeteogramItem()
}
// endregion
