/*
 * Reports connection type changes from a NetworkMonitor to a bound Measurement. bind records the
 * current type and registers a callback, and unbind deregisters it. The callback compares each new
 * type against the recorded one under the same monitor lock that guards bind and unbind, then logs
 * outside that lock.
 */
package de.daltalix.lib.iomb.plugins;

import android.net.ConnectivityManager;

import de.daltalix.lib.IOLEvent;
import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.MeasurementPlugin;
import de.daltalix.lib.iomb.measurements.common.network.NetworkMonitor;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Logs "network.changed", with the new connection type as comment, when the connection changes.
 */
public class AutoNetworkTracker implements MeasurementPlugin {

    private final Scheduler scheduler;
    private final NetworkMonitor networkMonitor;
    private ConnectivityManager.NetworkCallback callback;
    private String lastType;

    public AutoNetworkTracker(Scheduler scheduler, NetworkMonitor networkMonitor) {
        this.scheduler = scheduler;
        this.networkMonitor = networkMonitor;
    }

    @Override
    public synchronized void bind(Measurement measurement) {
        lastType = networkMonitor.getConnectionType();
        // Only a type that differs from the last one is logged. If bind saw A and the callbacks
        // then report A, B, B, A, two events go out, with B and then A as their comment.
        callback = networkMonitor.observe(type -> {
            synchronized (this) {
                if (type.equals(lastType)) {
                    return;
                }
                lastType = type;
            }
            measurement.logEvent(new IOLEvent("network.changed", measurement.getSetup().getOfferIdentifier(), type));
        });
    }

    @Override
    public synchronized void unbind() {
        if (callback != null) {
            networkMonitor.stopObserving(callback);
            callback = null;
        }
    }
}
