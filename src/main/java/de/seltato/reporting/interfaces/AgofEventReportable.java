package de.seltato.reporting.interfaces;

import de.daltalix.lib.IOLEvent;

/**
 * An Agof event that brings its own measurement event instead of a plain view.
 */
public interface AgofEventReportable extends AgofReportable {

    IOLEvent getEvent();
}
