package de.seltato.reporting.config;

/**
 * Configuration of Agof: the offer the app is counted under.
 */
public class AgofConfig {

    private final String offerIdentifier;
    private final boolean isDebug;

    public AgofConfig(String offerIdentifier, boolean isDebug) {
        this.offerIdentifier = offerIdentifier;
        this.isDebug = isDebug;
    }

    public String getOfferIdentifier() {
        return offerIdentifier;
    }

    public boolean isDebug() {
        return isDebug;
    }
}
