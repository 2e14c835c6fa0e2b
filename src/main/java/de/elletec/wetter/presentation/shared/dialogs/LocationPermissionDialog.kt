package de.elletec.wetter.presentation.shared.dialogs

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.RunSettingsContract

/**
 * Confirming asks for both coarse and fine location, or opens RunSettingsContract once a rationale
 * is due.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationPermissionDialog(
    modifier: Modifier = Modifier,
    onPermissionsGranted: () -> Unit,
    onDismiss: () -> Unit,
) {

    val contract: RunSettingsContract = RunSettingsContract()
    val openSettings = rememberLauncherForActivityResult(contract) { locationPermissionGranted ->
        if (locationPermissionGranted) {
            onPermissionsGranted()
        }
    }

    val locationPermission =
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    val permissionsState = rememberMultiplePermissionsState(permissions = locationPermission) {
        // Both permissions must come back true. Granting only coarse location does not call
        // onPermissionsGranted.
        if (!it.containsValue(false)) {
            onPermissionsGranted()
        }
    }

    PermissionDialog(
        onDismiss = onDismiss,
        onOkClick = {
            when {
                // Once a rationale is due, confirming launches RunSettingsContract instead of the
                // permission request. Its boolean result decides whether onPermissionsGranted
                // runs.
                permissionsState.shouldShowRationale -> {
                    openSettings.launch(Unit)
                }
                else -> {
                    permissionsState.launchMultiplePermissionRequest()
                }
            }
        },
        titleText = stringResource(id = R.string.permission_gps_text_enable),
        messageText = stringResource(id = R.string.permissions_location_generic_message),
        positiveButtonText = if (permissionsState.shouldShowRationale) {
            stringResource(id = R.string.global_settings)
        } else {
            stringResource(id = R.string.global_ok)
        },
        negativeButtonText = stringResource(id = R.string.global_back),
        modifier = modifier,
    )
}
