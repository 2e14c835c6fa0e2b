// Stand-in for Google Mobile Ads (play-services-ads-api: AdManagerAdRequest), which Maven Central does
// not serve. An ad request that carries custom targeting key-values; no ad server is asked.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import java.util.List;

public final class AdManagerAdRequest {

    private final Bundle customTargeting;

    private AdManagerAdRequest(Builder builder) {
        customTargeting = new Bundle(builder.customTargeting);
    }

    public Bundle getCustomTargeting() {
        return new Bundle(customTargeting);
    }

    public static final class Builder {
        private final Bundle customTargeting = new Bundle();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        /** Several values for one key are joined with commas. */
        public Builder addCustomTargeting(String key, List<String> values) {
            if (values != null) {
                customTargeting.putString(key, String.join(",", values));
            }
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
