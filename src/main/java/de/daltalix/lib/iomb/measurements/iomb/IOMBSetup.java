/*
 * Immutable pair of base URL and offer identifier, checked once in the constructor.
 */
package de.daltalix.lib.iomb.measurements.iomb;

import de.daltalix.lib.iomb.measurements.Measurement;

/**
 * Setup of an IOMB measurement: the measurement's base URL and the offer it counts for.
 */
public class IOMBSetup implements Measurement.Setup {

    private final String baseUrl;
    private final String offerIdentifier;

    public IOMBSetup(String baseUrl, String offerIdentifier) {
        // A null base URL is rejected but an empty one is accepted, while the offer identifier
        // must be non-null and non-empty; for example ("", "x") passes and ("u", "") throws
        // IllegalArgumentException.
        if (baseUrl == null || offerIdentifier == null || offerIdentifier.isEmpty()) {
            throw new IllegalArgumentException("base url and offer identifier are required");
        }
        this.baseUrl = baseUrl;
        this.offerIdentifier = offerIdentifier;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getOfferIdentifier() {
        return offerIdentifier;
    }
}
