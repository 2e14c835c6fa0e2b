package de.seltato.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small helpers shared by the reporting and push modules.
 */
public final class RTLiUtils {

    private RTLiUtils() {
    }

    /**
     * @param context Application context
     * @param name    Name of the preferences file
     * @return the private shared preferences of the given name
     */
    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
