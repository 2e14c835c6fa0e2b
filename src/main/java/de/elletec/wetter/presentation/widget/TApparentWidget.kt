/*
 * Declares the apparent-temperature weather widget, reporting its display name to analytics when
 * the first instance is placed and when the last is removed.
 */
package de.elletec.wetter.presentation.widget

import android.content.Context

class TApparentWidget : AbstractWeatherWidget() {

    override val component: Class<*> = TApparentWidget::class.java
    override val name: String = "Gefühlte Temperatur"

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analyticsReportUtil.reportWidgetAdd(name)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        analyticsReportUtil.reportWidgetDelete(name)
    }
}
