/*
 * Reads the network operator name from TelephonyManager, and reports a missing service, a null
 * name or an empty name as null.
 */
package de.daltalix.lib.iomb.measurements.common.network;

import android.content.Context;
import android.telephony.TelephonyManager;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * The mobile carrier's name, or null without one.
 */
public class CarrierInfo {

    private final TelephonyManager telephonyManager;
    private final Scheduler scheduler;

    public CarrierInfo(Context context, Scheduler scheduler) {
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.scheduler = scheduler;
    }

    public String getCarrierName() {
        String name = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
        // An empty operator name becomes null too, so callers only need a null check.
        return name == null || name.isEmpty() ? null : name;
    }
}
