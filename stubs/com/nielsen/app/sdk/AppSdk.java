// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk.AppSdk), which Maven Central does not serve.
// Measurement only: calls are recorded in memory, nothing is sent. A config with an "appid" makes a
// valid instance (event 2000); without one the instance is invalid (event 2002).
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppSdk {

    public static final int EVENT_INITIATE = 2000;
    public static final int EVENT_STARTUP_FAILED = 2002;

    private static boolean lifeCycleObserverRegistered;
    private static final List<AppSdk> instances = Collections.synchronizedList(new ArrayList<>());

    private final boolean valid;
    private final List<String> calls = new ArrayList<>();
    private long playheadPosition;

    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        this.valid = context != null && config != null && !config.optString("appid").isEmpty();
        if (notifier != null) {
            notifier.onAppSdkEvent(System.currentTimeMillis(),
                    valid ? EVENT_INITIATE : EVENT_STARTUP_FAILED,
                    valid ? "initialised" : "missing appid");
        }
        instances.add(this);
    }

    /** The instances made so far, oldest first (what the measurement would have sent, by instance). */
    public static List<AppSdk> getInstances() {
        synchronized (instances) {
            return new ArrayList<>(instances);
        }
    }

    public static void registerLifeCycleObserver(Context context) {
        lifeCycleObserverRegistered = context != null;
    }

    public static boolean isLifeCycleObserverRegistered() {
        return lifeCycleObserverRegistered;
    }

    public boolean isValid() {
        return valid;
    }

    public void play(JSONObject channelInfo) {
        record("play", channelInfo);
    }

    public void loadMetadata(JSONObject metadata) {
        record("loadMetadata", metadata);
    }

    public void setPlayheadPosition(long position) {
        playheadPosition = position;
        record("setPlayheadPosition", position);
    }

    public void stop() {
        record("stop", null);
    }

    public void end() {
        record("end", null);
    }

    public void staticEnd() {
        record("staticEnd", null);
    }

    public long getPlayheadPosition() {
        return playheadPosition;
    }

    /** The calls made on this instance, oldest first, as "name" or "name value". */
    public synchronized List<String> getCalls() {
        return Collections.unmodifiableList(new ArrayList<>(calls));
    }

    private synchronized void record(String name, Object value) {
        if (valid) {
            calls.add(value == null ? name : name + " " + value);
        }
    }
}
