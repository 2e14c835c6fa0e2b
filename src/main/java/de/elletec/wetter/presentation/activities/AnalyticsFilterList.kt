/*
 * Groups one filter for each of five tracking types into a single value; every filter defaults to
 * enabled, so a default instance has all five turned on.
 */
package de.elletec.wetter.presentation.activities

import de.elletec.wetter.presentation.tracking.TrackingType

/**
 * Being a data class, copy can switch one filter and keep the rest.
 */
data class AnalyticsFilterList(
    val ga4Events: AnalyticsFilter = AnalyticsFilter(
        TrackingType.GA4_EVENTS,
        true
    ),
    val ga4ScreenViews: AnalyticsFilter = AnalyticsFilter(
        TrackingType.GA4_SCREEN_VIEWS,
        true
    ),
    val nielsenScreenViews: AnalyticsFilter = AnalyticsFilter(
        TrackingType.NIELSEN_SCREEN_VIEWS,
        true
    ),
    val anonymousScreenViews: AnalyticsFilter = AnalyticsFilter(
        TrackingType.ANONYMOUS_SCREEN_VIEWS,
        true
    ),
    val userProperties: AnalyticsFilter = AnalyticsFilter(
        TrackingType.USER_PROPERTIES,
        true
    )
)
