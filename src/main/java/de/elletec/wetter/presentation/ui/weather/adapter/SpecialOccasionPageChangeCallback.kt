/*
 * Sends an analytics event with the wind turbine module's name and the page index each time a page
 * of its pager becomes selected.
 */
package de.elletec.wetter.presentation.ui.weather.adapter

import androidx.viewpager2.widget.ViewPager2
import de.elletec.wetter.data.model.modules.ModuleWindTurbine
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil

internal class SpecialOccasionPageChangeCallback(
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val item: ModuleWindTurbine
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        analyticsReportUtil.reportSpecialOccasionClicked(item.name, position)
    }
}
