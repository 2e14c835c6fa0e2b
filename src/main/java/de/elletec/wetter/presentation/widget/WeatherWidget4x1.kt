/*
 * Registers the 4x1 weather widget through AbstractWeatherWidget, exposing its class and label
 * "4x1", and reports add and remove events to analytics under that label.
 */
package de.elletec.wetter.presentation.widget

import android.content.Context

class WeatherWidget4x1 : AbstractWeatherWidget() {
    override val component: Class<WeatherWidget4x1>
        get() = WeatherWidget4x1::class.java

    override val name: String
        get() = "4x1"

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analyticsReportUtil.reportWidgetAdd(name)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analyticsReportUtil.reportWidgetDelete(name)
    }
}
