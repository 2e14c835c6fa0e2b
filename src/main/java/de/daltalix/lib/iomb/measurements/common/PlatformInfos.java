package de.daltalix.lib.iomb.measurements.common;

import android.os.Build;

/**
 * The device and system the app runs on.
 */
public class PlatformInfos {

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
