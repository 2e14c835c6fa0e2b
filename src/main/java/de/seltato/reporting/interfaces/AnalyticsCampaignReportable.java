package de.seltato.reporting.interfaces;

/**
 * A campaign hit: the URL (with its utm_* parameters) that opened the app.
 */
public interface AnalyticsCampaignReportable extends AnalyticsReportable {

    String getComment();

    String getCampaignUrl();
}
