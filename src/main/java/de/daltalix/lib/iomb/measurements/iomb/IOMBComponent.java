package de.daltalix.lib.iomb.measurements.iomb;

/**
 * The object graph of one IOMB measurement.
 */
public interface IOMBComponent {

    IOMBMeasurement getMeasurement();

    interface Factory {
        IOMBComponent create(IOMBSetup setup, IOMBConfig config);
    }
}
