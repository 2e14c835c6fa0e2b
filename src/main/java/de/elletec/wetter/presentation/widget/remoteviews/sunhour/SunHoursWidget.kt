/*
 * Sun-hours widget: its class selects the 2x1 sun-hours layout in the base provider, and it
 * reports an add when the first instance appears and a delete when the last goes.
 */
package de.elletec.wetter.presentation.widget.remoteviews.sunhour

import android.content.Context

class SunHoursWidget : AbstractWeatherWidget() {

    override fun getComponent(): Class<*> = SunHoursWidget::class.java

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analyticsReporting.reportWidgetAdd("Sonnenstunden")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analyticsReporting.reportWidgetDelete("Sonnenstunden")
    }

    override fun getName(): String = "Sonnenstunden"
}
