/*
 * Reads the active network's transport from ConnectivityManager and maps it to one of five
 * strings, and can watch default-network changes. observe registers a callback that, on each
 * change, reads the type again on the monitor's scheduler and hands it to the listener.
 * stopObserving takes that same returned callback to unregister it. Without a ConnectivityManager
 * every read gives "none" and observing registers nothing.
 */
package de.daltalix.lib.iomb.measurements.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Tells whether and how the device is online, and reports changes.
 */
public class NetworkMonitor {

    private final ConnectivityManager connectivityManager;
    private final Scheduler scheduler;

    public NetworkMonitor(Context context, Scheduler scheduler) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.scheduler = scheduler;
    }

    public boolean isConnected() {
        // A network with capabilities counts as connected even when it is "other", so this is
        // false only when there is no manager, no active network or no capabilities for it.
        return !"none".equals(getConnectionType());
    }

    /** "wifi", "mobile", "ethernet", "other" or "none". */
    public String getConnectionType() {
        Network network = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
        NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
        if (capabilities == null) {
            return "none";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /** Calls the listener with the connection type, on the monitor's scheduler, whenever it changes. */
    public ConnectivityManager.NetworkCallback observe(Consumer<String> listener) {
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListener();
            }

            @Override
            public void onLost(Network network) {
                notifyListener();
            }

            private void notifyListener() {
                // The type is read when the scheduled task runs, not when the callback fires, so
                // the listener gets the state at that moment; rxjava's Consumer.accept may throw
                // any Throwable, which is why the catch is broad.
                scheduler.scheduleDirect(() -> {
                    try {
                        listener.accept(getConnectionType());
                    } catch (Throwable ignored) {
                        // a failing listener does not stop the monitor
                    }
                });
            }
        };
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(callback);
        }
        return callback;
    }

    public void stopObserving(ConnectivityManager.NetworkCallback callback) {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }
}
