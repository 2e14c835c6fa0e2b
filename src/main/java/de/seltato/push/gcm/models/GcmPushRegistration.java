package de.seltato.push.gcm.models;

/**
 * The result of a GCM registration: the device token, or the error that prevented it.
 */
public class GcmPushRegistration {

    private String registrationId;
    private String errorMessage;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
