package de.daltalix.lib.iomb.measurements.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A token that ties the events of one app session together; cleared when the app goes to the
 * background.
 */
public class ProofToken {

    private static final String PREFERENCES_NAME = "iomb_proof_token";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;

    public ProofToken(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public synchronized String getToken() {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    public synchronized void clear() {
        preferences.edit().remove(KEY_TOKEN).apply();
    }
}
