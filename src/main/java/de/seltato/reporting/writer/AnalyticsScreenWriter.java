/*
 * Turns a screen report into a Google Analytics screen view. send casts the event, so any other
 * reportable throws ClassCastException. It then builds a ScreenViewBuilder hit that is
 * non-interaction when override is set, copies every durable custom dimension from the config onto
 * it, sets the screen name and sends.
 */
package de.seltato.reporting.writer;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import de.seltato.reporting.config.AnalyticsConfig;
import de.seltato.reporting.interfaces.AnalyticsReportable;
import de.seltato.reporting.interfaces.AnalyticsScreenReportable;
import de.seltato.utils.RTLiLog;

/**
 * Sends screen views: the event's comment is the screen name. A refresh is sent as a
 * non-interaction hit.
 */
public class AnalyticsScreenWriter implements Writer {

    private static final String TAG = "AnalyticsScreenWriter";

    private final Tracker tracker;
    private final AnalyticsConfig config;

    public AnalyticsScreenWriter(Tracker tracker, AnalyticsConfig config) {
        this.tracker = tracker;
        this.config = config;
    }

    @Override
    public void send(AnalyticsReportable event, boolean override) {
        AnalyticsScreenReportable screen = (AnalyticsScreenReportable) event;
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setNonInteraction(override);

        // Each map key is used as the custom dimension index; the value is read from the config at
        // the moment of sending.
        for (Map.Entry<Integer, AnalyticsConfig.DurableCustomDimension> dimension : config.getDurableCustomDimensions().entrySet()) {
            builder.setCustomDimension(dimension.getKey(), dimension.getValue().getValue());
        }

        RTLiLog.d(TAG, "screen " + screen.getComment());
        // The screen name goes on the tracker, not on the hit, so it must come before send, and it
        // stays set for later hits from this tracker.
        tracker.set("&cd", screen.getComment());
        tracker.send(builder.build());
    }
}
