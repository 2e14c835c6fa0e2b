// Stand-in for legacy Google Analytics (play-services-analytics-impl: GoogleAnalytics), which Maven
// Central does not serve. Trackers keep their hits on the device; nothing is sent. The client id
// ("&cid") is made once per install and kept in SharedPreferences.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GoogleAnalytics {

    private static final String PREFERENCES_NAME = "google_analytics_standin";
    private static final String KEY_CLIENT_ID = "clientId";
    private static GoogleAnalytics instance;

    private final String clientId;
    private volatile boolean appOptOut;

    private GoogleAnalytics(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_CLIENT_ID, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_CLIENT_ID, stored).apply();
        }
        clientId = stored;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** A tracker configured by an XML resource (the resource id is kept as its config). */
    public Tracker newTracker(int configResId) {
        return new Tracker(this, "res:" + configResId);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    /** Nothing is sent from here; the hits each tracker holds stay where they are. */
    public void dispatchLocalHits() {
    }

    String getClientId() {
        return clientId;
    }
}
