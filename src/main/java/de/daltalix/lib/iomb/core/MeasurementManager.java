/*
 * Caches running measurements in a map keyed by base URL and offer identifier. It creates a new
 * one through MeasurementFactory only on a cache miss and drops it again on release. Both methods
 * are synchronized on the manager, so lookup and insert happen as one step.
 */
package de.daltalix.lib.iomb.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Keeps one measurement per offer: asking again for the same setup returns the running one.
 */
public class MeasurementManager {

    private final Context context;
    private final MeasurementFactory measurementFactory;
    private final Scheduler scheduler;
    private final Map<String, Measurement> measurements = new LinkedHashMap<>();

    public MeasurementManager(Context context, MeasurementFactory measurementFactory, Scheduler scheduler) {
        this.context = context;
        this.measurementFactory = measurementFactory;
        this.scheduler = scheduler;
    }

    public synchronized Measurement createMeasurement(IOMBSetup setup) {
        // Example: base URL A and offer B give the key "A|B"; a later setup with the same pair
        // finds this entry and gets the same measurement.
        String key = setup.getBaseUrl() + "|" + setup.getOfferIdentifier();
        Measurement measurement = measurements.get(key);
        // Only a miss creates a measurement, so a repeated setup never builds a second object
        // graph.
        if (measurement == null) {
            measurement = measurementFactory.create(setup);
            measurements.put(key, measurement);
        }
        return measurement;
    }

    public synchronized void release(Measurement measurement) {
        // Removes one map entry whose value equals this measurement, then releases it; a
        // measurement missing from the map is still released.
        measurements.values().remove(measurement);
        measurement.release();
    }
}
