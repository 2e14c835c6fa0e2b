package de.seltato.reporting.interfaces;

/**
 * An event for the ReportingManager. It reaches a module only if it also implements that module's
 * *Reportable interface.
 */
public interface Reportable {
}
