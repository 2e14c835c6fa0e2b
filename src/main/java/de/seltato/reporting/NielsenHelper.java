/*
 * Reports page views to Nielsen through one AppSdk that all callers share in a static field.
 * initialize must run first: it builds the app info JSON and creates the SDK with a listener that
 * logs each SDK event's code and description. send then turns a NielsenReportable into static page
 * metadata. Until initialize has run, or while the SDK reports itself invalid, send drops the
 * event with a warning.
 */
package de.seltato.reporting;

import android.content.Context;

import com.nielsen.app.sdk.AppSdk;

import org.json.JSONException;
import org.json.JSONObject;

import de.seltato.reporting.config.NielsenConfig;
import de.seltato.reporting.interfaces.NielsenReportable;
import de.seltato.utils.RTLiLog;

/**
 * This class is a helper utility for reporting static page views to Nielsen
 */
public final class NielsenHelper {

    private static final String TAG = "NielsenHelper";

    private static AppSdk appSdk;

    private NielsenHelper() {
    }

    public static void initialize(Context context, NielsenConfig config) {
        JSONObject appInfo = new JSONObject();
        // A failed put is only logged, and the SDK is still created with whatever keys were added
        // before it.
        try {
            appInfo.put("appid", config.getAppId())
                    .put("appname", config.getAppName())
                    .put("appversion", config.getAppVersion());
        } catch (JSONException e) {
            RTLiLog.e(TAG, e.getMessage());
        }
        appSdk = new AppSdk(context, appInfo, (timestamp, code, description) -> RTLiLog.d(TAG, code + " " + description));
    }

    /**
     * Ends the previous page and loads the event's page as static content; a refresh loads the
     * same page again.
     */
    public static void send(NielsenReportable event, boolean override) {
        if (appSdk == null || !appSdk.isValid()) {
            RTLiLog.w(TAG, "nielsen is not ready, dropped: " + event.getComment());
            return;
        }

        JSONObject metadata = new JSONObject();
        try {
            // assetid falls back to the comment when there is no content id, e.g. a section page
            // with comment "news" gets assetid "news".
            metadata.put("type", "static")
                    .put("section", event.getComment())
                    .put("segA", event.getCategory())
                    .put("assetid", event.getContentId() != null ? event.getContentId() : event.getComment());
            // The time is sent as a decimal string, e.g. 1700000000 becomes "1700000000"; a null
            // time leaves crossId2 out.
            if (event.getWpiEpochSeconds() != null) {
                metadata.put("crossId2", String.valueOf(event.getWpiEpochSeconds()));
            }
        } catch (JSONException e) {
            RTLiLog.e(TAG, e.getMessage());
            // Returning here sends nothing at all rather than loading partial metadata.
            return;
        }

        RTLiLog.d(TAG, (override ? "refresh " : "report ") + metadata);
        // The previous static page is ended before the new metadata is loaded, so a refresh ends
        // and reloads the same page; override changes only the log text.
        appSdk.staticEnd();
        appSdk.loadMetadata(metadata);
    }
}
