/*
 * Keeps one random UUID string in private SharedPreferences, creating and storing it on the first
 * read.
 */
package de.daltalix.lib.iomb.measurements.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Holds the install id: made on first use and kept until the app's data is cleared.
 */
public class SecureSettingsRepo {

    private static final String PREFERENCES_NAME = "iomb_secure_settings";
    private static final String KEY_INSTALL_ID = "installId";

    private final SharedPreferences preferences;

    public SecureSettingsRepo(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls on one instance can't each make their own id; apply
     * updates the in-memory preferences at once and writes to disk later, so the next call already
     * reads the stored id.
     */
    public synchronized String getInstallId() {
        String installId = preferences.getString(KEY_INSTALL_ID, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_INSTALL_ID, installId).apply();
        }
        return installId;
    }
}
