/*
 * Registers the 4x2 day forecast widget through AbstractWeatherWidget, exposing its class and
 * label "Tages Vorhersage", and reports add and remove events to analytics under that label.
 */
package de.elletec.wetter.presentation.widget

import android.content.Context

class WeatherWidget4x2DayForecast : AbstractWeatherWidget() {
    override val component: Class<WeatherWidget4x2DayForecast>
        get() = WeatherWidget4x2DayForecast::class.java

    override val name: String
        get() = "Tages Vorhersage"

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analyticsReportUtil.reportWidgetAdd(name)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analyticsReportUtil.reportWidgetDelete(name)
    }
}
