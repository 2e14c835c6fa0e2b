/*
 * Registers the small 4x2 day forecast widget through AbstractWeatherWidget, exposing its class
 * and label "Tages Vorhersage klein", and reports add and remove events to analytics under that
 * label.
 */
package de.elletec.wetter.presentation.widget

import android.content.Context

class WeatherWidget4x2DayForecastSmall : AbstractWeatherWidget() {
    override val component: Class<WeatherWidget4x2DayForecastSmall>
        get() = WeatherWidget4x2DayForecastSmall::class.java

    override val name: String
        get() = "Tages Vorhersage klein"

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analyticsReportUtil.reportWidgetAdd(name)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analyticsReportUtil.reportWidgetDelete(name)
    }
}
