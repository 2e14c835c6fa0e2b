/*
 * Models each widget tap as a subtype with a numeric action code, and turns it into intent extras
 * and back. toExtras writes the code under WIDGET_EXTRA_CLICK_SURFACE, plus a payload for the
 * hour, day and article subtypes. fromExtras rebuilds the subtype from a code supplied by the
 * caller and reads any payload from the intent. The codes and payload keys on both sides must
 * match, because fromExtras throws on an unknown code.
 */
package de.elletec.wetter.presentation.widget

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.parseDateTime
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * action is the code that fromExtras switches on; the subtypes use the values 1 to 9, each once.
 */
sealed class WidgetClickActions(
    val action: Int,
) {

    data object WidgetDayboxClick : WidgetClickActions(
        4,
    )

    data object WidgetTomorrowClick : WidgetClickActions(
        2,
    )

    data object WidgetAfterTomorrowClick : WidgetClickActions(
        3,
    )

    /**
     * hour is nullable because fromExtras reads it with a safe cast, so a missing or wrongly typed
     * extra gives null.
     */
    data class WidgetHourClick(
        val hour: ZonedDateTime?,
    ) : WidgetClickActions(
        5,
    )

    data class WidgetDayClick(
        val date: LocalDate,
    ) : WidgetClickActions(
        8,
    )

    data object Widget14DayClick : WidgetClickActions(
        1,
    )

    data object WidgetRadarClick : WidgetClickActions(
        7,
    )

    data object WidgetBackgroundClick : WidgetClickActions(
        6,
    )

    data class WidgetArticleTeaserClick(
        val articleId: String,
    ) : WidgetClickActions(
        9,
    )

    companion object {
        const val WIDGET_LOCATION_ID = "widget_location_id"
        const val WIDGET_EXTRA_CLICK_SURFACE = "WIDGET_EXTRA_CLICK_SURFACE"
        const val WIDGET_EXTRA_CLICK_SURFACE_DAY = "WIDGET_EXTRA_CLICK_SURFACE_DAY"
        const val WIDGET_EXTRA_CLICK_SURFACE_HOUR = "WIDGET_EXTRA_CLICK_SURFACE_HOUR"
        const val WIDGET_EXTRA_CLICK_SURFACE_ARTICLE = "WIDGET_EXTRA_CLICK_SURFACE_ARTICLE"

        /**
         * The caller passes the code in separately, for example the value toExtras stored under
         * WIDGET_EXTRA_CLICK_SURFACE; any code outside 1 to 9 reaches error and throws
         * IllegalStateException.
         */
        fun fromExtras(action: Int, intent: Intent): WidgetClickActions =
            when (action) {
                4 -> WidgetDayboxClick
                2 -> WidgetTomorrowClick
                3 -> WidgetAfterTomorrowClick
                5 -> {
                    WidgetHourClick(
                        hour = (intent.getSerializableExtra(WIDGET_EXTRA_CLICK_SURFACE_HOUR) as? ZonedDateTime),
                    )
                }
                // When parseDateTime gives null, for example because the extra is absent, the date
                // falls back to LocalDate.now().
                8 -> {
                    WidgetDayClick(
                        date = (
                            intent.getStringExtra(WIDGET_EXTRA_CLICK_SURFACE_DAY)
                                .parseDateTime(DateTimeFormatter.ISO_DATE, LocalDate::from)
                                ?: LocalDate.now()
                            ),
                    )
                }
                1 -> Widget14DayClick
                7 -> WidgetRadarClick
                6 -> WidgetBackgroundClick
                // A missing article id becomes an empty string, so articleId is never null.
                9 -> {
                    WidgetArticleTeaserClick(
                        articleId = (intent.getStringExtra(WIDGET_EXTRA_CLICK_SURFACE_ARTICLE) ?: ""),
                    )
                }

                else -> error("not supported action $action")
            }
    }

    /**
     * Every bundle holds the action code; only the hour, day and article subtypes add a payload,
     * under the same keys that fromExtras reads.
     */
    fun toExtras(): Bundle = when (this) {
        is WidgetHourClick -> {
            bundleOf(
                WIDGET_EXTRA_CLICK_SURFACE to action,
                WIDGET_EXTRA_CLICK_SURFACE_HOUR to hour,
            )
        }

        is WidgetDayClick -> {
            // The date is written as an ISO_DATE string, so fromExtras can parse it back with the
            // same formatter.
            bundleOf(
                WIDGET_EXTRA_CLICK_SURFACE to action,
                WIDGET_EXTRA_CLICK_SURFACE_DAY to date.formatDateTime(DateTimeFormatter.ISO_DATE),
            )
        }

        is WidgetArticleTeaserClick -> {
            bundleOf(
                WIDGET_EXTRA_CLICK_SURFACE to action,
                WIDGET_EXTRA_CLICK_SURFACE_ARTICLE to articleId,
            )
        }

        // The object subtypes are listed one by one, so the when covers the whole sealed class
        // without an else branch.
        Widget14DayClick,
        WidgetAfterTomorrowClick,
        WidgetBackgroundClick,
        WidgetDayboxClick,
        WidgetRadarClick,
        WidgetTomorrowClick,
        -> {
            bundleOf(
                WIDGET_EXTRA_CLICK_SURFACE to action,
            )
        }
    }
}
