/*
 * Turns an AnalyticsEventReportable into one event hit on the given tracker. The hit copies the
 * event's category, action, label and value and adds every durable custom dimension the config
 * holds at send time.
 */
package de.seltato.reporting.writer;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import de.seltato.reporting.config.AnalyticsConfig;
import de.seltato.reporting.interfaces.AnalyticsEventReportable;
import de.seltato.reporting.interfaces.AnalyticsReportable;
import de.seltato.utils.RTLiLog;

/**
 * Sends {@code AnalyticsEventReportable}s as event hits with the config's durable custom
 * dimensions. A refresh is sent as a non-interaction hit.
 */
public class AnalyticsEventWriter implements Writer {

    private static final String TAG = "AnalyticsEventWriter";

    private final Tracker tracker;
    private final AnalyticsConfig config;

    public AnalyticsEventWriter(Tracker tracker, AnalyticsConfig config) {
        this.tracker = tracker;
        this.config = config;
    }

    @Override
    public void send(AnalyticsReportable event, boolean override) {
        // Any other AnalyticsReportable fails here with a ClassCastException.
        AnalyticsEventReportable reportable = (AnalyticsEventReportable) event;
        // When override is true, e.g. for a refresh, the hit is marked non-interaction, so it does
        // not affect bounce rate.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(reportable.getCategory())
                .setAction(reportable.getAction())
                .setLabel(reportable.getLabel())
                .setValue(reportable.getValue())
                .setNonInteraction(override);

        // Dimensions are added in ascending position and read afresh for each hit, so a dimension
        // added with addDurableCustomDimension shows up in the next send.
        for (Map.Entry<Integer, AnalyticsConfig.DurableCustomDimension> dimension : config.getDurableCustomDimensions().entrySet()) {
            builder.setCustomDimension(dimension.getKey(), dimension.getValue().getValue());
        }

        RTLiLog.d(TAG, "event " + reportable.getCategory() + "/" + reportable.getAction() + ": " + reportable.getComment());
        tracker.send(builder.build());
    }
}
