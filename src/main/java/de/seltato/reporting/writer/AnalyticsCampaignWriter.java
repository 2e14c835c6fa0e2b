/*
 * Turns one campaign event into a screen view whose campaign fields are parsed from the event's
 * URL.
 */
package de.seltato.reporting.writer;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.seltato.reporting.interfaces.AnalyticsCampaignReportable;
import de.seltato.reporting.interfaces.AnalyticsReportable;
import de.seltato.utils.RTLiLog;

/**
 * Sends the campaign a screen was opened from, as a screen view with the campaign's fields.
 */
public class AnalyticsCampaignWriter {

    private static final String TAG = "AnalyticsCampaignWriter";

    private final Tracker tracker;

    public AnalyticsCampaignWriter(Tracker tracker) {
        this.tracker = tracker;
    }

    public void send(AnalyticsReportable event) {
        // The cast throws ClassCastException for any event that is not an
        // AnalyticsCampaignReportable, so only those may be routed here.
        AnalyticsCampaignReportable reportable = (AnalyticsCampaignReportable) event;
        RTLiLog.d(TAG, "campaign " + reportable.getCampaignUrl());
        // The screen name is set on the tracker rather than on the hit, so it also applies to this
        // tracker's later hits until it is changed.
        tracker.set("&cd", reportable.getComment());
        tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(reportable.getCampaignUrl()).build());
    }
}
