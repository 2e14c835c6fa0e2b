/*
 * Models the meteogram module as a list of items, each either a titled separator or one date's
 * forecast with preformatted display strings, plus a separate list of integer temperatures.
 */
package de.elletec.wetter.presentation.forecast.models

import androidx.annotation.DrawableRes
import java.time.LocalDate

data class ModuleMeteogram(
    val data: List<MeteogramItem>,
    val temperatures: List<Int>,
) : ModuleItem(type = ModuleItem.Type.METEOGRAM),
    TrackableModuleItem {
    /**
     * Sealed, so a when over these items can be exhaustive because all subtypes are known at
     * compile time.
     */
    sealed interface MeteogramItem

    data class MeteogramSeparator(
        val title: String,
    ) : MeteogramItem

    data class MeteogramForecast(
        val date: LocalDate,
        val temperature: String,
        val weekDay: String,
        val rainChancePercentageText: String,
        val rainAmountBarHeightPercentage: Float,
        val sunDuration: String,
        @DrawableRes val imageRes: Int,
    ) : MeteogramItem
}
