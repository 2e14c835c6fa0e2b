/*
 * Converts widget tap actions between integer codes plus intent extras and typed sealed values.
 * toExtras stores the code under "WIDGET_EXTRA_CLICK_SURFACE" and, for the day, hour and article
 * variants, one extra string. fromExtras reads only those extra strings back from the intent; the
 * caller reads the code and passes it in. Days are formatted and parsed with ISO_DATE on both
 * sides.
 */
package de.elletec.wetter.presentation.activities

import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.parseDateTime

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Each subtype fixes its own code, and codes 1 through 9 are each used exactly once, so a code
 * identifies a single variant.
 */
sealed class WidgetClickActions(val action: Int) {

    companion object {
        /**
         * Any code outside 1 to 9 reaches error(), which throws IllegalStateException instead of
         * returning a default action.
         */
        fun fromExtras(action: Int, intent: Intent): WidgetClickActions {
            return when (action) {
                6 -> WidgetBackgroundClick
                8 -> {
                    val dateAsString = intent.getStringExtra("WIDGET_EXTRA_CLICK_SURFACE_DAY")
                    // Falls back to today's date whenever parseDateTime returns null.
                    val date =
                        dateAsString.parseDateTime(DateTimeFormatter.ISO_DATE, LocalDate::from)
                            ?: LocalDate.now()
                    WidgetDayClick(date)
                }

                1 -> Widget14DayClick
                4 -> WidgetDayboxClick
                5 -> {
                    // A missing hour extra becomes an empty string, never null.
                    val time = intent.getStringExtra("WIDGET_EXTRA_CLICK_SURFACE_HOUR").orEmpty()
                    WidgetHourClick(time)
                }

                7 -> WidgetRadarClick
                2 -> WidgetTomorrowClick
                3 -> WidgetAfterTomorrowClick
                9 -> {
                    val articleId =
                        intent.getStringExtra("WIDGET_EXTRA_CLICK_SURFACE_ARTICLE").orEmpty()
                    WidgetArticleTeaserClick(articleId = articleId)
                }

                else -> error("not supported action $action")
            }
        }
    }

    data object WidgetBackgroundClick : WidgetClickActions(6)
    data class WidgetDayClick(val date: LocalDate) : WidgetClickActions(8)
    data object Widget14DayClick : WidgetClickActions(1)
    data object WidgetDayboxClick : WidgetClickActions(4)
    data class WidgetHourClick(val hour: String) : WidgetClickActions(5)
    data object WidgetRadarClick : WidgetClickActions(7)
    data object WidgetTomorrowClick : WidgetClickActions(2)
    data object WidgetAfterTomorrowClick :
        WidgetClickActions(3)
    data class WidgetArticleTeaserClick(
        val articleId: String,
    ) : WidgetClickActions(9)

    /**
     * Because the class is sealed, this when must cover every subtype, so a new subtype fails to
     * compile until it gets a branch here; fromExtras has no such check.
     */
    fun toExtras(): Bundle = when (this) {
        is WidgetDayClick -> bundleOf(
            "WIDGET_EXTRA_CLICK_SURFACE" to action,
            "WIDGET_EXTRA_CLICK_SURFACE_DAY" to date.formatDateTime(DateTimeFormatter.ISO_DATE)
        )

        is Widget14DayClick -> bundleOf("WIDGET_EXTRA_CLICK_SURFACE" to action)
        is WidgetDayboxClick -> bundleOf("WIDGET_EXTRA_CLICK_SURFACE" to action)
        is WidgetHourClick -> bundleOf(
            "WIDGET_EXTRA_CLICK_SURFACE" to action,
            "WIDGET_EXTRA_CLICK_SURFACE_HOUR" to hour
        )

        is WidgetAfterTomorrowClick -> bundleOf("WIDGET_EXTRA_CLICK_SURFACE" to action)
        is WidgetBackgroundClick -> bundleOf("WIDGET_EXTRA_CLICK_SURFACE" to action)
        is WidgetRadarClick -> bundleOf("WIDGET_EXTRA_CLICK_SURFACE" to action)
        is WidgetTomorrowClick -> bundleOf("WIDGET_EXTRA_CLICK_SURFACE" to action)
        is WidgetArticleTeaserClick -> bundleOf(
            "WIDGET_EXTRA_CLICK_SURFACE" to action,
            "WIDGET_EXTRA_CLICK_SURFACE_ARTICLE" to articleId
        )

    }
}
