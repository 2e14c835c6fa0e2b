package de.seltato.reporting.interfaces

/**
 * A screen view; the comment is the screen name.
 */
interface AnalyticsScreenReportable : AnalyticsReportable {
    val comment: String
}
