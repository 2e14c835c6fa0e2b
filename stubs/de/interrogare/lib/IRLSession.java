// Stand-in for the INFOnline/interrogare IRL survey SDK (de.interrogare.lib.IRLSession), which
// Maven Central does not serve. Keeps the session state locally; no survey server is contacted.
package de.interrogare.lib;

import android.app.Activity;

public final class IRLSession {

    private static String identifier;
    private static boolean running;

    private IRLSession() {
    }

    public static synchronized void initIRLSession(Activity activity, String id) {
        if (activity == null || id == null || id.isEmpty()) {
            throw new IllegalArgumentException("activity and id are required");
        }
        identifier = id;
        running = false;
    }

    /** Starts the session set up by initIRLSession; without one, nothing starts. */
    public static synchronized void startSession() {
        running = identifier != null;
    }

    public static synchronized void terminateSession() {
        running = false;
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    public static synchronized String getIdentifier() {
        return identifier;
    }
}
