/*
 * Registers the 4x2 week forecast widget through AbstractWeatherWidget, exposing its class and
 * label "3 Tages Vorhersage", and reports add and remove events to analytics under that label.
 */
package de.elletec.wetter.presentation.widget

import android.content.Context

class WeatherWidget4x2WeekForecast : AbstractWeatherWidget() {
    override val component: Class<WeatherWidget4x2WeekForecast>
        get() = WeatherWidget4x2WeekForecast::class.java

    override val name: String
        get() = "3 Tages Vorhersage"

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analyticsReportUtil.reportWidgetAdd(name)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analyticsReportUtil.reportWidgetDelete(name)
    }

}
