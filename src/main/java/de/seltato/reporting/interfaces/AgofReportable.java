package de.seltato.reporting.interfaces;

/**
 * An event reported to Agof and IOMB.
 */
public interface AgofReportable extends Reportable {

    /**
     * @return a description of the event
     */
    String getComment();

    /**
     * @return the category (code) the event is counted under
     */
    String getCategory();
}
