/*
 * Walks the user through granting coarse and fine location permission in a dialog. The first OK
 * launches the runtime permission request. Once a rationale is due, or a request has come back
 * with any denial, OK instead opens a settings screen through RunSettingsContract. Success from
 * either path calls onPermissionsGranted: every requested permission granted, or a true contract
 * result.
 */
package de.elletec.wetter.presentation.ui.composables.permissions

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
import de.elletec.wetter.presentation.ui.activities.results.RunSettingsContract

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationPermissionDialog(
  modifier: Modifier = Modifier,
  onPermissionsGranted: () -> Unit,
  onDismiss: () -> Unit,
) {
  // Only a true result forwards; false leaves the dialog open for another try.
  val runSettingsLauncher = rememberLauncherForActivityResult(contract = RunSettingsContract()) {
    if (it) {
      onPermissionsGranted()
    }
  }

  // Held with remember, so it resets to false when this composable leaves composition. After that,
  // only shouldShowRationale can switch OK to settings.
  var permissionRequested by remember { mutableStateOf(false) }
  val locationPermissionState = rememberMultiplePermissionsState(
    listOf(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
    ),
  ) { permissionState ->
    permissionRequested = true
    // The map holds one granted flag per permission. With coarse true and fine false nothing is
    // forwarded, and because permissionRequested is now true, the next OK opens settings.
    if (!permissionState.containsValue(false)) {
      onPermissionsGranted()
    }
  }

  val dialogHeader = stringResource(R.string.text_btn_gps_enable)

  val description = stringResource(R.string.location_permissions_generic_message)
  // The label and the action depend on the same check: a rationale is due or an earlier request
  // came back denied. Keep both branches in step so the settings label always opens settings.
  val showSettings = locationPermissionState.shouldShowRationale ||
    (permissionRequested && !locationPermissionState.allPermissionsGranted)
  val confirmButton = when (showSettings) {
    true -> stringResource(R.string.permission_dialog_settings)
    else -> stringResource(R.string.ok_button)
  }
  val dismissButton = stringResource(R.string.back_button)

  PermissionDialog(
    onDismiss = { onDismiss() },
    onOkClick = {
      when (showSettings) {
        true -> runSettingsLauncher.launch(Unit)
        else -> locationPermissionState.launchMultiplePermissionRequest()
      }
    },
    titleText = dialogHeader,
    messageText = description,
    positiveButtonText = confirmButton,
    negativeButtonText = dismissButton,
    modifier = modifier,
  )
}
