package de.seltato.reporting.writer;

import de.seltato.reporting.interfaces.AnalyticsReportable;

/**
 * Writes a report to its service.
 */
public interface Writer {

    /**
     * @param event    the event to write
     * @param override true if the report is a refresh
     */
    void send(AnalyticsReportable event, boolean override);
}
