/*
 * Shows a dialog asking the user to turn on location and, on confirm, asks Play services'
 * SettingsClient whether device settings satisfy a low-power location request. If they do,
 * onGpsActivated runs right away. If the check fails with a resolvable error, its resolution is
 * shown as the system settings dialog through an activity-result launcher, and a RESULT_OK from
 * that dialog also calls onGpsActivated. Failures that carry no resolution produce no callback,
 * and onDismiss is only passed on to PermissionDialog.
 */
package de.elletec.wetter.presentation.shared.dialogs

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.IntentSender
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import de.elletec.wetter.R
import timber.log.Timber

@Composable
fun GpsSystemDialog(
    modifier: Modifier = Modifier,
    onGpsActivated: () -> Unit,
    onDismiss: () -> Unit,
) {

    val context = LocalContext.current
    // The launcher is registered during composition and remembered, so the OK click can launch it
    // later without registering anything at click time.
    val settingResultRequest = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { activityResult ->
        // GPS counts as activated only when the system dialog returns RESULT_OK
        if (activityResult.resultCode == RESULT_OK) {
            onGpsActivated()
        }
    }

    // onGpsActivated is passed directly as onEnabled, so the immediate path and the system-dialog
    // path end in the same callback.
    PermissionDialog(
        onDismiss = onDismiss,
        onOkClick = {
            showGpsSystemDialog(
                context = context,
                onDisabled = { intentSenderRequest ->
                    settingResultRequest.launch(intentSenderRequest)
                },
                onEnabled = onGpsActivated
            )
        },
        titleText = stringResource(id = R.string.permission_gps_text_enable),
        messageText = stringResource(id = R.string.permission_gps_text_enable_description),
        positiveButtonText = stringResource(id = R.string.global_ok),
        negativeButtonText = stringResource(id = R.string.global_cancel),
        modifier = modifier,
    )
}

private fun showGpsSystemDialog(
    context: Context,
    onDisabled: (intentSenderRequest: IntentSenderRequest) -> Unit,
    onEnabled: () -> Unit,
) {
    // The builder argument is the request interval in milliseconds. The request only describes
    // what the settings check should require; no location updates are started here.
    val locationRequest: LocationRequest = LocationRequest.Builder(1000)
        .setPriority(Priority.PRIORITY_LOW_POWER)
        .setWaitForAccurateLocation(false)
        .build()
    val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)

    val client: SettingsClient = LocationServices.getSettingsClient(context)
    // The check is asynchronous. Listeners added without an executor run on the main thread once
    // the task completes.
    val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

    // Success means current settings already satisfy the request, so no system dialog is needed.
    task.addOnSuccessListener {
        onEnabled()
    }

    // Only a ResolvableApiException leads to the system dialog; any other exception ends here
    // without calling either callback.
    task.addOnFailureListener { exception ->
        if (exception is ResolvableApiException) {
            try {
                val intentSenderRequest = IntentSenderRequest.Builder(
                    exception.resolution
                ).build()
                // onDisabled launches settingResultRequest, so the user's choice comes back
                // through that launcher's result callback.
                onDisabled(intentSenderRequest)
            } catch (e: IntentSender.SendIntentException) {
                // The error is only logged; the caller gets no callback in this case.
                Timber.e(e, "Failed to show user GPS system dialog.")
            }
        }
    }
}
