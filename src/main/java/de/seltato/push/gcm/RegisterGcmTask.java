package de.seltato.push.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.seltato.push.gcm.models.GcmPushRegistration;
import de.seltato.push.listener.OnPushInitializationListener;
import de.seltato.utils.RTLiLog;

import java.io.IOException;

/**
 * <p/>
 * <b>RegisterGcmTask</b>
 * This class is used to register with the Google Cloud Messaging Service and get a valid device token
 *
 * @see AsyncTask
 *
 */
public class RegisterGcmTask extends AsyncTask<Void, GcmPushRegistration, GcmPushRegistration> {
    public static final String TAG = "RegisterAppTask";

    private final Context mContext;
    private final String mSenderId;
    private OnPushInitializationListener mRegistrationListener;

    /**
     * Creates a new asynchronous class for retrieving a device token from Google Cloud Messaging
     *
     * @param context Application context
     * @param senderId GCM sender id
     * @param listener Event listener
     */
    public RegisterGcmTask(Context context, String senderId, OnPushInitializationListener listener) {
        super();
        mContext = context;
        mSenderId = senderId;
        mRegistrationListener = listener;
    }

    @Override
    protected GcmPushRegistration doInBackground(Void... params) {
        // A registration object is always returned, never null. Failures are recorded in it rather
        // than thrown, so onPostExecute can report them.
        GcmPushRegistration registration = new GcmPushRegistration();

        // Only IOException is caught here; any other exception from getInstance or register
        // escapes from doInBackground.
        try {
            GoogleCloudMessaging googleCloudMessaging = GoogleCloudMessaging.getInstance(mContext);
            registration.setRegistrationId(googleCloudMessaging.register(mSenderId));
        } catch (IOException e) {
            String msg = "Failed to init GMC. Error: " + e.getMessage();
            RTLiLog.e(TAG, msg);
            registration.setErrorMessage(msg);
        }

        return registration;
    }

    @Override
    protected void onPostExecute(GcmPushRegistration registration) {
        super.onPostExecute(registration);

        // The listener is optional; without it the result is dropped.
        if (mRegistrationListener == null) {
            return;
        }
        // Success means only that no error message was set. An id is not required.
        if (TextUtils.isEmpty(registration.getErrorMessage())) {
            mRegistrationListener.initSuccess(registration);
        } else {
            mRegistrationListener.initFailed(registration);
        }
    }
}
