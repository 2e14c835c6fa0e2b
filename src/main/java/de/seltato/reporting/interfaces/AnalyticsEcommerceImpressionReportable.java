package de.seltato.reporting.interfaces;

/**
 * A product shown in a list; queued and sent together with the other impressions.
 */
public interface AnalyticsEcommerceImpressionReportable extends Reportable {

    String getComment();

    String getProductId();

    String getProductName();

    String getListName();
}
