// Stand-in for the INFOnline/AGOF measurement session (de.daltalix.lib.IOLSession), which Maven
// Central does not serve. Events are kept on the device while the session runs and the user has
// not opted out; nothing is sent.
package de.daltalix.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IOLSession {

    private static String offerIdentifier;
    private static boolean optOut;
    private static final List<IOLEvent> events = new ArrayList<>();

    private IOLSession() {
    }

    public static synchronized void initIOLSession(Context context, String offerId, boolean debug) {
        if (context == null || offerId == null || offerId.isEmpty()) {
            throw new IllegalArgumentException("context and offer identifier are required");
        }
        offerIdentifier = offerId;
    }

    public static synchronized void setOptOut(boolean isOptOut) {
        optOut = isOptOut;
    }

    public static synchronized void logEvent(IOLEvent event) {
        if (offerIdentifier != null && !optOut) {
            events.add(event);
        }
    }

    public static synchronized String getOfferIdentifier() {
        return offerIdentifier;
    }

    /** The events logged in this session, oldest first. */
    public static synchronized List<IOLEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
