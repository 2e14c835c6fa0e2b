package de.seltato.reporting.writer;

import de.seltato.reporting.interfaces.AnalyticsReportable;
import de.seltato.utils.RTLiLog;

/**
 * Drops every report; stands in until the real writer is set up.
 */
public class VoidWriter implements Writer {

    private static final String TAG = "VoidWriter";

    @Override
    public void send(AnalyticsReportable event, boolean override) {
        RTLiLog.d(TAG, "dropped: " + event.getClass().getSimpleName());
    }
}
