// Stand-in for legacy Google Analytics (play-services-analytics-impl: HitBuilders), which Maven
// Central does not serve. Builds the parameter map of an event hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library, where both builders extend a shared HitBuilder that also has product,
 * promotion and impression methods, these two stand alone with only the setters shown, so
 * ecommerce fields must go through set.
 */
public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return put("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return put("&el", label);
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            return put("&cd" + index, dimension);
        }

        public EventBuilder setCustomMetric(int index, float metric) {
            return put("&cm" + index, Float.toString(metric));
        }

        public EventBuilder setValue(long value) {
            return put("&ev", Long.toString(value));
        }

        public EventBuilder setNonInteraction(boolean nonInteraction) {
            return put("&ni", nonInteraction ? "1" : null);
        }

        /** Any measurement parameter, e.g. "&pa" for a product action. */
        public EventBuilder set(String key, String value) {
            return put(key, value);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }

        private EventBuilder put(String key, String value) {
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
            return this;
        }
    }

    /** Builds the parameter map of a screen view hit; the screen name is set on the tracker ("&cd"). */
    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        public ScreenViewBuilder setNonInteraction(boolean nonInteraction) {
            return set("&ni", nonInteraction ? "1" : null);
        }

        /** Takes the utm_* parameters of a campaign URL as campaign fields. */
        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            // Only the five utm_* fields are read here, while the library's version also takes
            // click ids such as gclid.
            android.net.Uri uri = android.net.Uri.parse(url);
            set("&cs", uri.getQueryParameter("utm_source"));
            set("&cm", uri.getQueryParameter("utm_medium"));
            set("&cn", uri.getQueryParameter("utm_campaign"));
            set("&ck", uri.getQueryParameter("utm_term"));
            return set("&cc", uri.getQueryParameter("utm_content"));
        }

        public ScreenViewBuilder set(String key, String value) {
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
