package de.seltato.reporting.interfaces

/**
 * A page view reported to Nielsen: [contentId] is null for a section page, [wpiEpochSeconds] the
 * time the content was shown (epoch seconds) or null for now.
 */
interface NielsenReportable : Reportable {
    val comment: String
    val category: String
    val contentId: String?
    val wpiEpochSeconds: Long?
}
