/*
 * Gives an event hit its category, action, label and value; the comment is only logged.
 */
package de.seltato.reporting.interfaces;

/**
 * A category/action/label event.
 */
public interface AnalyticsEventReportable extends AnalyticsReportable {

    String getComment();

    String getCategory();

    String getAction();

    String getLabel();

    long getValue();
}
