/*
 * Encodes which part of a home-screen widget was tapped as Intent extras and decodes it back. Each
 * subclass carries a fixed integer code; toExtras writes that code plus any payload into a Bundle,
 * and fromExtras maps a code read by the caller back to the matching object, reading any payload
 * from the intent.
 */
package de.elletec.wetter.presentation.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

sealed class WidgetClickActions(val action: Int) {
    /**
     * Every bundle carries the code under WIDGET_EXTRA_CLICK_SURFACE; hour clicks add the hour
     * string unchanged, and day clicks add the date formatted with ISO_DATE, which for a LocalDate
     * gives yyyy-MM-dd.
     */
    fun toExtras(): Bundle = when (this) {
        is WidgetHourClick -> bundleOf(
            "WIDGET_EXTRA_CLICK_SURFACE" to action,
            "WIDGET_EXTRA_CLICK_SURFACE_HOUR" to hour,
        )
        is WidgetDayClick -> bundleOf(
            "WIDGET_EXTRA_CLICK_SURFACE" to action,
            "WIDGET_EXTRA_CLICK_SURFACE_DAY" to DateTimeFormatter.ISO_DATE.format(date),
        )
        else -> bundleOf(
            "WIDGET_EXTRA_CLICK_SURFACE" to action,
        )
    }

    companion object {
        /**
         * The code is passed in separately, so the caller must read WIDGET_EXTRA_CLICK_SURFACE
         * itself; codes outside 1 to 9 throw IllegalStateException through error.
         */
        fun fromExtras(
            action: Int,
            intent: Intent,
        ): WidgetClickActions = when (action) {
            1 -> Widget14DayClick
            2 -> WidgetTomorrowClick
            3 -> WidgetAfterTomorrowClick
            4 -> WidgetDayboxClick
            // A missing hour extra becomes an empty string rather than failing.
            5 -> WidgetHourClick(
                intent.getStringExtra("WIDGET_EXTRA_CLICK_SURFACE_HOUR") ?: "",
            )
            6 -> WidgetBackgroundClick
            7 -> WidgetRadarClick
            // A missing or malformed day extra throws from parse.
            8 -> WidgetDayClick(
                DateTimeFormatter.ISO_DATE.parse(
                    intent.getStringExtra("WIDGET_EXTRA_CLICK_SURFACE_DAY"),
                    LocalDate::from,
                ),
            )
            9 -> WidgetTeaserClick
            else -> error("not supported action $action")
        }
    }

    /**
     * Each code here must match its branch in fromExtras, or the round trip yields a different
     * action.
     */
    object Widget14DayClick : WidgetClickActions(1)
    object WidgetTomorrowClick : WidgetClickActions(2)
    object WidgetAfterTomorrowClick : WidgetClickActions(3)
    object WidgetDayboxClick : WidgetClickActions(4)
    data class WidgetHourClick(val hour: String) : WidgetClickActions(5)
    object WidgetBackgroundClick : WidgetClickActions(6)
    object WidgetRadarClick : WidgetClickActions(7)
    data class WidgetDayClick(val date: LocalDate) : WidgetClickActions(8)
    object WidgetTeaserClick : WidgetClickActions(9)
}
