package de.daltalix.lib.iomb.measurements.iomb;

/**
 * How an IOMB measurement sends: events are sent once this many are cached.
 */
public class IOMBConfig {

    public static final int DEFAULT_BATCH_SIZE = 1;

    private final int batchSize;

    public IOMBConfig() {
        this(DEFAULT_BATCH_SIZE);
    }

    public IOMBConfig(int batchSize) {
        this.batchSize = batchSize;
    }

    public int getBatchSize() {
        return batchSize;
    }
}
