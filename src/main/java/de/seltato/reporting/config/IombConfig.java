package de.seltato.reporting.config;

import android.content.Context;

/**
 * Configuration of IOMB: the offer the app is counted under and the measurement's base URL.
 */
public class IombConfig {

    private final Context context;
    private final String offerIdentifier;
    private final String baseUrl;

    public IombConfig(Context context, String offerIdentifier, String baseUrl) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.offerIdentifier = offerIdentifier;
        this.baseUrl = baseUrl;
    }

    public Context getContext() {
        return context;
    }

    public String getOfferIdentifier() {
        return offerIdentifier;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
