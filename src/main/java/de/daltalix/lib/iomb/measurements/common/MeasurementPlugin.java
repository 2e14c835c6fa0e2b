package de.daltalix.lib.iomb.measurements.common;

import de.daltalix.lib.iomb.measurements.Measurement;

/**
 * Adds automatic events or housekeeping to a measurement.
 */
public interface MeasurementPlugin {

    void bind(Measurement measurement);

    void unbind();
}
