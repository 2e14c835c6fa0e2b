package de.seltato.push.listener;

import de.seltato.push.gcm.models.GcmPushRegistration;

/**
 * Told the outcome of a push registration.
 */
public interface OnPushInitializationListener {

    void initSuccess(GcmPushRegistration registration);

    void initFailed(GcmPushRegistration registration);
}
