/*
 * Closed set of three data-free screen states: filter, collapsed and content.
 */
package de.elletec.wetter.presentation.activities

sealed class AnalyticsScreens {
    object AnalyticsFilterView : AnalyticsScreens()
    object AnalyticsCollapsedView : AnalyticsScreens()
    object AnalyticsContentView : AnalyticsScreens()
}
