/*
 * Declares the events a forecast modules adapter reports to its host: taps on day boxes and their
 * hours (with analytics data), warnings, articles, the rain radar and the ad break button.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.presentation.forecast.models.ForecastAnalytics
import de.elletec.wetter.presentation.forecast.models.ModuleForecast
import de.elletec.wetter.presentation.forecast.models.ModuleItem
import java.time.LocalDate

interface ForecastModulesAdapterActions {
    fun onDayBoxClicked(adapterPosition: Int, item: ModuleForecast, source: ModuleItem.Type)
    fun onAdBreakButtonClick()
    fun onDayBoxHourClicked(forecastAnalytics: ForecastAnalytics, time: String, symbol: String)
    fun onWarningButtonClicked(forecastAnalytics: ForecastAnalytics?, date: LocalDate)
    fun onArticleClicked()
    fun onRainRadarClicked()
}
