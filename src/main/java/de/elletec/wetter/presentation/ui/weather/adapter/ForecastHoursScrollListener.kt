/*
 * Reports a finished horizontal scroll of a forecast module's hour list to analytics, passing
 * whether the total horizontal movement was negative.
 */
package de.elletec.wetter.presentation.ui.weather.adapter

import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.presentation.utils.OnScrollCompletedListener

internal class ForecastHoursScrollListener(
    private val item: ModuleForecastNew,
    private val holder: ForecastModulesAdapter.ForecastViewHolder
) : OnScrollCompletedListener() {
    override fun onScrollCompleted(totalDx: Int, totalDy: Int) {
        // Vertical-only scrolls, or items without analytics data, report nothing.
        if (totalDx == 0) return
        item.analyticsData?.let { analyticsData ->
            holder.analyticsReportUtil.reportForecastHoursScrolled(analyticsData, totalDx < 0)
        }
    }
}
