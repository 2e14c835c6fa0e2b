package de.seltato.reporting.interfaces;

/**
 * A product click that carries the durable custom dimensions like any other hit.
 */
public interface AnalyticsEcommerceClickDimensionReportable extends AnalyticsEcommerceClickReportable {
}
