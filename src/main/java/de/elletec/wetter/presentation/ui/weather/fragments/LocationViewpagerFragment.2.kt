/*
 * Checks whether the app widget with the given id belongs to VacationWidget by comparing provider
 * class names; a null info or provider gives false.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import android.appwidget.AppWidgetManager
import android.content.Context
import de.elletec.wetter.presentation.widget.VacationWidget

internal fun Context.isVacationWidget(widgetId: Int): Boolean =
    AppWidgetManager.getInstance(this).getAppWidgetInfo(widgetId)?.provider?.className ==
            VacationWidget::class.java.canonicalName
