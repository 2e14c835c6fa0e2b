package de.seltato.reporting.interfaces;

/**
 * A click on a product of a list.
 */
public interface AnalyticsEcommerceClickReportable extends AnalyticsEcommerceImpressionReportable {
}
