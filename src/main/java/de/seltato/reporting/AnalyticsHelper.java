package de.seltato.reporting;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.seltato.reporting.config.AnalyticsConfig;
import de.seltato.reporting.interfaces.AnalyticsCampaignReportable;
import de.seltato.reporting.interfaces.AnalyticsEcommerceClickReportable;
import de.seltato.reporting.interfaces.AnalyticsEcommerceImpressionReportable;
import de.seltato.reporting.interfaces.AnalyticsEventReportable;
import de.seltato.reporting.interfaces.AnalyticsReportable;
import de.seltato.reporting.interfaces.AnalyticsScreenReportable;
import de.seltato.reporting.writer.AnalyticsCampaignWriter;
import de.seltato.reporting.writer.AnalyticsEcommerceWriter;
import de.seltato.reporting.writer.AnalyticsEventWriter;
import de.seltato.reporting.writer.AnalyticsScreenWriter;
import de.seltato.reporting.writer.VoidWriter;
import de.seltato.reporting.writer.Writer;
import de.seltato.utils.RTLiLog;
import de.seltato.utils.RTLiUtils;

/**
 * <p/>
 * This class is a helper utility for reporting data to Google Analytics
 */
public final class AnalyticsHelper {

    /**
     * Shared preferences name
     */
    public static final String SHARED_PREFERENCES_NAME = "SP_AnalyticsHelper";

    /**
     * Shared preferences key for status optOutActive
     */
    public static final String OPT_OUT_ACTIVE_KEY = "optOutActive_analytics";
    private static final String TAG = "AnalyticsHelper";

    /**
     * All state is static and shared by every caller. initialize replaces the trackers and writers
     * each time it runs.
     */
    private static Tracker tracker;
    private static Tracker eCommerceTracker;
    private static AnalyticsConfig analyticsConfig;
    /**
     * eventWriter starts as a VoidWriter, so event reports sent before initialize are dropped. The
     * other writers stay null until then, and calls that reach them throw NullPointerException.
     */
    private static Writer eventWriter = new VoidWriter();
    private static AnalyticsScreenWriter screenWriter;
    private static AnalyticsCampaignWriter campaignWriter;
    private static AnalyticsEcommerceWriter eCommerceWriter;

    private static boolean isInitialized = false;

    /**
     * Initializes the Helper by {@code  AnalyticsConfig} configuration
     *
     * @param context             Application context
     * @param analyticsConfig Configuration
     */
    public static void initialize(Context context, AnalyticsConfig analyticsConfig) {
        AnalyticsHelper.analyticsConfig = analyticsConfig;

        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        // The stored opt-out is read again on every initialize, which is why enableOptOut and
        // disableOptOut call initialize after they write it.
        googleAnalytics.setAppOptOut(isOptOutEnabled(context));

        tracker = googleAnalytics.newTracker(analyticsConfig.getTrackerConfig());
        // Both trackers use the same config, but ecommerce hits go through their own tracker.
        eCommerceTracker = googleAnalytics.newTracker(analyticsConfig.getTrackerConfig());

        // if user is signed in, set the user id
        if (analyticsConfig.getUserId() != null) {
            // Must run after both trackers exist, because setUserId writes to them.
            setUserId(analyticsConfig.getUserId());
        }

        tracker.setAnonymizeIp(true);
        eCommerceTracker.setAnonymizeIp(true);

        // New writers are bound to the new trackers, so writers made by an earlier initialize are
        // dropped.
        eventWriter = new AnalyticsEventWriter(tracker, analyticsConfig);
        screenWriter = new AnalyticsScreenWriter(tracker, analyticsConfig);
        campaignWriter = new AnalyticsCampaignWriter(tracker);
        eCommerceWriter = new AnalyticsEcommerceWriter(eCommerceTracker, analyticsConfig);

        isInitialized = true;
    }

    public static AnalyticsConfig getAnalyticsConfig() {
        return analyticsConfig;
    }

    /**
     * Enables or disables the collection of the advertisingId for universal analytics.
     *
     * @param isCollectionEnabled True if the collection should be enabled, otherwise false
     */
    public static void enableAdvertisingIdCollection(boolean isCollectionEnabled) {
        if (tracker != null) {
            tracker.enableAdvertisingIdCollection(isCollectionEnabled);
        }

        if (eCommerceTracker != null) {
            eCommerceTracker.enableAdvertisingIdCollection(isCollectionEnabled);
        }
    }

    /**
     * Enables the GA OptOut, stores it and reinitializes the helper.
     *
     * @param context Application context
     */
    public static void enableOptOut(Context context) {
        SharedPreferences sharedPreferences = RTLiUtils.getPreferences(context, SHARED_PREFERENCES_NAME);
        // commit() writes synchronously, so the flag is stored before initialize reads it again.
        sharedPreferences.edit().putBoolean(OPT_OUT_ACTIVE_KEY, true).commit();

        RTLiLog.i(TAG, "Analytics OptOut is enabled: reporting to /dev/null");
        // Reuses the stored config. If initialize never ran, that config is null and this call
        // fails.
        initialize(context, analyticsConfig);
    }

    /**
     * Disables the GA OptOut, removes it from the preferences and reinitializes the helper.
     *
     * @param context Application context
     */
    public static void disableOptOut(Context context) {
        SharedPreferences sharedPreferences = RTLiUtils.getPreferences(context, SHARED_PREFERENCES_NAME);
        // With the key removed, isOptOutEnabled falls back to its default of false.
        sharedPreferences.edit().remove(OPT_OUT_ACTIVE_KEY).commit();

        RTLiLog.i(TAG, "Analytics OptOut is disabled: delegating reports to GAV4");
        initialize(context, analyticsConfig);
    }

    /**
     * Send the given event {@code  Reportable} to Google Analytics
     *
     * @param analyticsEvent Event to be send to Google Analytics
     * @param override       True if the report is a refresh
     */
    public static void send(AnalyticsReportable analyticsEvent, boolean override) {

        // Only the first matching type is used: an event that is both event and screen reportable
        // goes only to eventWriter. Campaign reports ignore override, and other types are dropped
        // without a warning.
        if (analyticsEvent instanceof AnalyticsEventReportable) {
            eventWriter.send(analyticsEvent, override);
        } else if (analyticsEvent instanceof AnalyticsScreenReportable) {
            screenWriter.send(analyticsEvent, override);
        } else if (analyticsEvent instanceof AnalyticsCampaignReportable) {
            campaignWriter.send(analyticsEvent);
        }
    }

    public static void addToImpressionQueue(AnalyticsEcommerceImpressionReportable ecommerceReportable) {
        eCommerceWriter.addToImpressionQueue(ecommerceReportable);
    }

    public static void sendImpressionQeue() {
        eCommerceWriter.sendImpressionQueue();
    }

    public static void sendEcommerceClickEvent(AnalyticsEcommerceClickReportable clickReportable) {
        eCommerceWriter.sendEcommerceClickEvent(clickReportable);
    }

    /**
     * Returns if the GA OptOut is stored as active.
     *
     * @param context Application context
     * @return True if the OptOut is enabled, otherwise false
     */
    public static boolean isOptOutEnabled(Context context) {
        SharedPreferences sharedPreferences = RTLiUtils.getPreferences(context, SHARED_PREFERENCES_NAME);
        return sharedPreferences.getBoolean(OPT_OUT_ACTIVE_KEY, false);
    }

    /**
     * Sets the userId that will present the user-specific actions
     *
     * @param userId User identifier
     */
    public static void setUserId(String userId) {
        // The id is also kept in the config, so a later initialize applies it again. Needs
        // initialize to have run first.
        analyticsConfig.setUserId(userId);
        tracker.set("&uid", userId);
        eCommerceTracker.set("&uid", userId);
    }

    /**
     * Sends a user sign in event
     */
    public static void sendSignInEvent() {
        tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("User Sign In").build());
    }

    /**
     * Dispatches all local hits
     *
     * @param context Application context
     */
    public static void dispatchLocalHits(Context context) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        googleAnalytics.dispatchLocalHits();
    }

    public static String getClientId() {
        // Under test a fixed id is returned and the tracker is not read.
        if (analyticsConfig.isUnderTest()) {
            return "test";
        }

        return tracker.get("&cid");
    }
}
