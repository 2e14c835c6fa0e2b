package de.seltato.reporting.interfaces;

/**
 * An event reported to Google Analytics. Its sub-interfaces choose the kind of hit.
 */
public interface AnalyticsReportable extends Reportable {
}
