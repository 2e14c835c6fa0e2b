/*
 * Passes measurement requests straight to the MeasurementManager, which keeps the cache of live
 * measurements.
 */
package de.daltalix.lib.iomb.core;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Entry point of the measurement library: creates and releases measurements.
 */
public class IOLCore {

    private final MeasurementManager measurementManager;
    private final Scheduler scheduler;

    public IOLCore(MeasurementManager measurementManager, Scheduler scheduler) {
        this.measurementManager = measurementManager;
        this.scheduler = scheduler;
    }

    /**
     * A setup with the same base URL and offer identifier as a live one returns that same
     * Measurement.
     */
    public Measurement createMeasurement(IOMBSetup setup) {
        return measurementManager.createMeasurement(setup);
    }

    /**
     * Also stops the measurement itself, not only its cache entry.
     */
    public void release(Measurement measurement) {
        measurementManager.release(measurement);
    }
}
