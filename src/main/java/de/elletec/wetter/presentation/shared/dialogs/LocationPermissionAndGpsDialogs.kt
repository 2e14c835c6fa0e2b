package de.elletec.wetter.presentation.shared.dialogs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.RunSettingsContract
import timber.log.Timber

/**
 * Shows the GPS activation dialog or the location permission dialog when it is required.
 * The GPS dialog takes precedence over the location permission dialog.
 *
 * @param showGpsDialog Should the GPS activation dialog be shown or not.
 * @param showLocationDialog Should the location permission dialog be shown or not.
 * @param dismissTextResId String resource of the decline button.
 * @param onPermissionsGranted Callback invoked when the user accepts the location permission.
 * @param onGpsEnabled Callback invoked when GPS is enabled.
 * @param onDismiss Callback invoked when the user closes the dialog or doesn't accept the permission.
 */
@Composable
fun LocationPermissionAndGpsDialogs(
    showGpsDialog: Boolean,
    showLocationDialog: Boolean,
    @StringRes dismissTextResId: Int,
    onPermissionsGranted: () -> Unit,
    onGpsEnabled: () -> Unit,
    onDismiss: () -> Unit
) {
    // If both flags are true, only the GPS dialog is composed. The permission dialog appears once
    // the caller clears showGpsDialog.
    if (showGpsDialog) {
        // The string is read here because stringResource is composable and cannot be called inside
        // the non-composable semantics lambda.
        val gpsActivationContentDescription = stringResource(id = R.string.permission_gps_content_description)
        ActivateGpsDialog(
            dismissTextResId = dismissTextResId,
            modifier = Modifier.semantics { contentDescription = gpsActivationContentDescription },
            onGpsEnabled = onGpsEnabled,
            onDismiss = onDismiss
        )
    } else if (showLocationDialog) {
        val locationPermissionContentDescription = stringResource(id = R.string.permission_location_content_description)
        LocationPermissionDialog(
            dismissTextResId = dismissTextResId,
            modifier = Modifier.semantics { contentDescription = locationPermissionContentDescription },
            onPermissionsGranted = onPermissionsGranted,
            onDismiss = onDismiss
        )
    }
}

/**
 * Requests the location permissions:
 * - No rationale needed -> runtime permission request is launched.
 * - At least one permission granted -> call onPermissionsGranted(), otherwise onDismiss().
 * - Rationale needed -> show dialog with explanation.
 * - User confirms the dialog ->
 *   Run settings contract to open the settings screen.
 * - Settings contract reports granted -> call onPermissionsGranted(), otherwise onDismiss().
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun LocationPermissionDialog(
    @StringRes dismissTextResId: Int,
    modifier: Modifier = Modifier,
    onPermissionsGranted: () -> Unit,
    onDismiss: () -> Unit
) {
    var isSettingsDialogShown by remember { mutableStateOf(false) }
    val permissionsToRequest = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    // The callback gets a map from permission to grant result. Any true value counts, so granting
    // only coarse location is enough for onPermissionsGranted.
    val runtimeLocationPermissionState = rememberMultiplePermissionsState(
        permissions = permissionsToRequest
    ) { permissions ->
        if (permissions.containsValue(true)) {
            // At least one permission granted.
            onPermissionsGranted.invoke()
        } else {
            onDismiss.invoke()
        }
    }
    val settingsContract = RunSettingsContract()
    val settingsLauncher = rememberLauncherForActivityResult(
        contract = settingsContract,
        onResult = { granted -> if (granted) onPermissionsGranted.invoke() else onDismiss.invoke() }
    )

    // The Unit key runs this once each time the dialog enters composition. Removing and re-adding
    // it evaluates the rationale and requests again.
    LaunchedEffect(key1 = Unit) {
        // When shouldShowRationale is false, the system prompt is launched directly. Otherwise the
        // explanatory dialog offers the settings route instead.
        if (!runtimeLocationPermissionState.shouldShowRationale) {
            // No rationale needed: request the permissions directly.
            runtimeLocationPermissionState.launchMultiplePermissionRequest()
        } else {
            // Rationale needed: show the dialog leading to the settings.
            isSettingsDialogShown = true
        }
    }

    // isSettingsDialogShown is never reset here, so this dialog stays visible until the caller
    // stops showing LocationPermissionDialog.
    if (isSettingsDialogShown) {
        WeatherAlertDialog(
            modifier = modifier,
            onDismiss = { onDismiss.invoke() },
            onOkClick = { settingsLauncher.launch(Unit) },
            titleText = stringResource(id = R.string.permission_location_text_enable),
            messageText = stringResource(id = R.string.permission_location_text_enable_description),
            positiveButtonText = stringResource(id = R.string.global_ok),
            negativeButtonText = stringResource(dismissTextResId)
        )
    }
}

/**
 * Dialog asking the user to activate GPS (geolocation).
 * Confirming it checks the location settings and shows the system dialog if needed.
 */
@Composable
private fun ActivateGpsDialog(
    @StringRes dismissTextResId: Int,
    modifier: Modifier = Modifier,
    onGpsEnabled: () -> Unit,
    onDismiss: () -> Unit
) {
    // The context is captured during composition because the click lambda below is not composable
    // and cannot read LocalContext.
    val context = LocalContext.current
    val contract = ActivityResultContracts.StartIntentSenderForResult()
    // Any result other than RESULT_OK, including the user backing out of the system dialog, goes
    // to onDismiss.
    val launcher = rememberLauncherForActivityResult(contract) {
        if (it.resultCode == Activity.RESULT_OK) {
            onGpsEnabled.invoke()
        } else {
            onDismiss.invoke()
        }
    }
    // Confirming does not hide this dialog by itself. The outcome arrives only through
    // onGpsEnabled or onDismiss.
    WeatherAlertDialog(
        modifier = modifier,
        onDismiss = onDismiss,
        onOkClick = {
            showGpsSystemDialog(
                context = context,
                onDisabled = { launcher.launch(it) },
                onEnabled = onGpsEnabled
            )
        },
        titleText = stringResource(id = R.string.permission_gps_text_enable),
        messageText = stringResource(id = R.string.permission_gps_text_enable_description),
        positiveButtonText = stringResource(id = R.string.global_ok),
        negativeButtonText = stringResource(dismissTextResId)
    )
}

/**
 * Checks the location settings; a resolvable failure is handed to [onDisabled] as an [IntentSenderRequest].
 */
private fun showGpsSystemDialog(
    context: Context,
    onDisabled: (IntentSenderRequest) -> Unit,
    onEnabled: () -> Unit
) {
    // This request is only used for the settings check, with a 1000 ms interval. High accuracy
    // makes the check require settings that allow precise location.
    val locationRequest = LocationRequest.Builder(1000L)
        .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        .setWaitForAccurateLocation(false)
        .build()
    val builder = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
    val settingsClient: SettingsClient = LocationServices.getSettingsClient(context)
    val task: Task<LocationSettingsResponse> = settingsClient.checkLocationSettings(builder.build())

    // If the settings already satisfy the request, onEnabled runs and no system dialog is shown.
    task.addOnSuccessListener { onEnabled.invoke() }
    // Failures that are not ResolvableApiException call neither callback, so the caller gets no
    // result for them.
    task.addOnFailureListener { exception ->
        if (exception is ResolvableApiException) {
            try {
                // The resolution PendingIntent is wrapped so the caller's
                // StartIntentSenderForResult launcher can show the system dialog and receive its
                // result.
                val request = IntentSenderRequest.Builder(exception.resolution).build()
                onDisabled.invoke(request)
            } catch (sendEx: IntentSender.SendIntentException) {
                Timber.e(sendEx, "Failed to show user GPS system dialog.")
            }
        }
    }
}
