package de.seltato.reporting;

import android.content.Context;

import de.daltalix.lib.IOLEvent;
import de.daltalix.lib.IOLSession;
import de.seltato.reporting.config.AgofConfig;
import de.seltato.reporting.interfaces.AgofEventReportable;
import de.seltato.reporting.interfaces.AgofReportable;
import de.seltato.utils.RTLiLog;
import de.seltato.utils.RTLiUtils;

/**
 * This class is a helper utility for reporting data to Agof
 */
public final class AgofHelper {

    public static final String SHARED_PREFERENCES_NAME = "SP_AgofHelper";
    public static final String OPT_OUT_ACTIVE_KEY = "optOutActive_agof";
    private static final String TAG = "AgofHelper";

    private AgofHelper() {
    }

    public static void initialize(Context context, AgofConfig config) {
        IOLSession.initIOLSession(context, config.getOfferIdentifier(), config.isDebug());
        IOLSession.setOptOut(isOptOutEnabled(context));
    }

    /**
     * Logs the event's own measurement event, or else a view event of its category: appeared, or
     * refreshed if {@code override}.
     */
    public static void send(AgofReportable event, boolean override) {
        IOLEvent iolEvent = event instanceof AgofEventReportable
                ? ((AgofEventReportable) event).getEvent()
                : EventHelper.getIOLEventFromString(override ? EventHelper.VIEW_REFRESHED : EventHelper.VIEW_APPEARED,
                event.getCategory(), event.getComment());

        RTLiLog.d(TAG, "agof " + iolEvent);
        IOLSession.logEvent(iolEvent);
    }

    public static boolean isOptOutEnabled(Context context) {
        return RTLiUtils.getPreferences(context, SHARED_PREFERENCES_NAME).getBoolean(OPT_OUT_ACTIVE_KEY, false);
    }
}
