package de.elletec.wetter.presentation.forecast

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.remoteviews.vacation.VacationWidget

/**
 * Custom extension method to reduce touch-sensitivity of a [ViewPager2]
 *
 */
@SuppressLint("PrivateResource", "PrivateApi", "DiscouragedPrivateApi")
private fun ViewPager2.reduceDragSensitivity() {
    // The ViewPager2's first child is taken to be its internal RecyclerView; the cast throws
    // otherwise.
    val recyclerView = this[0] as RecyclerView

    val touchSlopField =
        RecyclerView::class.java.getDeclaredField("mTouchSlop")
            .apply { isAccessible = true }
    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Five times the slop, e.g. 8 px becomes 40 px of drag before paging starts.
    touchSlopField.set(recyclerView, touchSlop * 5)
}

private fun isVacationWidget(
    context: Context,
    widgetId: Int,
): Boolean {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val widgetProviderInfo = appWidgetManager.getAppWidgetInfo(widgetId)
    // An unknown widget id gives null info and thus false.
    return widgetProviderInfo?.provider?.className == VacationWidget::class.java.canonicalName
}

private fun isGlanceWidget(widgetName: String): Boolean = GlanceWidgetType.entries.find { it.value == widgetName } != null
