// Stand-in for Outbrain's Android SDK (com.outbrain.OBSDK.Outbrain), which Maven Central does not
// serve. Registration only records the partner key; no recommendation server is contacted.
package com.outbrain.OBSDK;

import android.content.Context;

public final class Outbrain {

    private static String partnerKey;

    private Outbrain() {
    }

    public static void register(Context context, String partnerKey) throws OutbrainException {
        if (context == null) {
            throw new OutbrainException("context must not be null");
        }
        if (partnerKey == null || partnerKey.trim().isEmpty()) {
            throw new OutbrainException("partner key must not be empty");
        }
        Outbrain.partnerKey = partnerKey;
    }

    public static boolean isRegistered() {
        return partnerKey != null;
    }
}
