/*
 * Shows a location-permission dialog whose confirm button either requests coarse and fine location
 * at runtime or launches RunSettingsContract. A remembered permissionRequested flag, set in the
 * permission-result callback, records that a request has already come back. Together with
 * shouldShowRationale, that flag switches both the click action and the positive button label from
 * OK to settings. Both the permission result and the contract's boolean result lead to
 * onPermissionsGranted.
 */
package de.elletec.wetter.presentation.shared.dialogs

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.RunSettingsContract

/**
 * Confirming asks for both coarse and fine location, or opens RunSettingsContract once a rationale
 * is due or an earlier request came back denied.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationPermissionDialog(
    modifier: Modifier = Modifier,
    onPermissionsGranted: () -> Unit,
    onDismiss: () -> Unit,
) {

    val contract: RunSettingsContract = RunSettingsContract()
    // A false result from the contract does nothing, so the dialog stays up for another try or
    // dismissal.
    val openSettings = rememberLauncherForActivityResult(contract) { locationPermissionGranted ->
        if (locationPermissionGranted) {
            onPermissionsGranted()
        }
    }

    val locationPermission =
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    // remember keeps the flag across recompositions but not across activity recreation, where it
    // starts again as false.
    var permissionRequested by remember { mutableStateOf(false) }
    val permissionsState = rememberMultiplePermissionsState(permissions = locationPermission) {
        permissionRequested = true
        // All requested permissions must be granted. Example: coarse granted and fine denied gives
        // a map with one false value, so no callback runs, while permissionRequested is already
        // true, so the next confirm goes to settings.
        if (!it.containsValue(false)) {
            onPermissionsGranted()
        }
    }

    PermissionDialog(
        onDismiss = onDismiss,
        onOkClick = {
            when {
                // Once a rationale is due or an earlier request came back denied, confirming
                // launches RunSettingsContract instead of the permission request. Its boolean
                // result decides whether onPermissionsGranted runs.
                permissionsState.shouldShowRationale ||
                    (permissionRequested && !permissionsState.allPermissionsGranted) -> {
                    openSettings.launch(Unit)
                }
                else -> {
                    // Asks for both permissions in one system prompt; the outcome arrives in the
                    // callback given to rememberMultiplePermissionsState.
                    permissionsState.launchMultiplePermissionRequest()
                }
            }
        },
        titleText = stringResource(id = R.string.permission_gps_text_enable),
        messageText = stringResource(id = R.string.permissions_location_generic_message),
        positiveButtonText = if (permissionsState.shouldShowRationale ||
            (permissionRequested && !permissionsState.allPermissionsGranted)
        ) {
            // This condition repeats the click condition above, so the label and the action must
            // be changed together to stay in step.
            stringResource(id = R.string.global_settings)
        } else {
            stringResource(id = R.string.global_ok)
        },
        negativeButtonText = stringResource(id = R.string.global_back),
        modifier = modifier,
    )
}
