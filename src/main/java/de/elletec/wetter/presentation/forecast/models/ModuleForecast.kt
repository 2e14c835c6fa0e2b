/*
 * Carries the display data for one forecast day and tags it as a FORECAST module through
 * ModuleItem. Only isExpanded is mutable; as a data-class constructor property it takes part in
 * equals and hashCode, so toggling it changes equality.
 */
package de.elletec.wetter.presentation.forecast.models

import androidx.annotation.DrawableRes
import de.elletec.wetter.domain.model.weather.WarningType
import java.time.LocalDate

/**
 * UI model of a forecast day module.
 *
 */
data class ModuleForecast(
    val date: LocalDate,
    var isExpanded: Boolean,
    val dayHeaderUiModel: DayHeaderUiModel,
    val warning: WarningUiModel?,
    val forecastHourlyItems: List<ForecastHourlyItem>,
    val analyticsData: ForecastAnalytics?
) : ModuleItem(ModuleItem.Type.FORECAST), TrackableModuleItem {

    /**
     * The two color fields are plain Ints with no resource annotation.
     */
    data class WarningUiModel(
        val title: String,
        val buttonColor: Int,
        val contentColor: Int,
        val warningList: List<Warning>
    ) {
        /**
         * timeIntervals defaults to an empty list when omitted.
         */
        data class Warning(val type: WarningType, val index: Int, val timeIntervals: List<String> = emptyList())
    }

    /**
     * Temperatures and rain chance arrive as ready-made strings, so no formatting happens here.
     */
    data class DayHeaderUiModel(
        val formattedDate: String,
        val weekDay: String,
        val daySummaryText: String,
        val rainChancePercentage: String,
        @DrawableRes
        val rainAmountIconRes: Int,
        @DrawableRes
        val weatherIconRes: Int,
        val tMin: String,
        val tMax: String
    )

}
