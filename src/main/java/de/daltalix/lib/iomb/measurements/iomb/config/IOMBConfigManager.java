package de.daltalix.lib.iomb.measurements.iomb.config;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.iomb.IOMBConfig;

/**
 * The config a measurement sends by; the default until the measurement service gives another.
 */
public class IOMBConfigManager {

    private final Measurement.Setup setup;
    private volatile IOMBConfig config = new IOMBConfig();

    public IOMBConfigManager(Measurement.Setup setup) {
        this.setup = setup;
    }

    public IOMBConfig getConfig() {
        return config;
    }

    public void setConfig(IOMBConfig config) {
        this.config = config;
    }
}
