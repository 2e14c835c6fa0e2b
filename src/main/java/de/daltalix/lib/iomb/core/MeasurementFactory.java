/*
 * Turns an IOMBSetup into a Measurement by building a fresh IOMBComponent for it and taking that
 * component's measurement.
 */
package de.daltalix.lib.iomb.core;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.iomb.IOMBComponent;
import de.daltalix.lib.iomb.measurements.iomb.IOMBConfig;
import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup;

/**
 * Builds a measurement with its own object graph.
 */
public class MeasurementFactory {

    private final IOMBComponent.Factory iombComponentFactory;

    public MeasurementFactory(IOMBComponent.Factory iombComponentFactory) {
        this.iombComponentFactory = iombComponentFactory;
    }

    public Measurement create(IOMBSetup setup) {
        // A new IOMBConfig is made on each call, so two measurements never share a config object.
        return iombComponentFactory.create(setup, new IOMBConfig()).getMeasurement();
    }
}
