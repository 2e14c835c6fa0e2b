package de.daltalix.lib.iomb.measurements;

import de.daltalix.lib.IOLEvent;

/**
 * A running measurement of one offer.
 */
public interface Measurement {

    /**
     * Where and for which offer a measurement counts.
     */
    interface Setup {
        String getBaseUrl();

        String getOfferIdentifier();
    }

    Setup getSetup();

    void logEvent(IOLEvent event);

    void release();
}
