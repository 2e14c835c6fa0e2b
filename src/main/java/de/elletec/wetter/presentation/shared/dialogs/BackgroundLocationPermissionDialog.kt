/*
 * A composable dialog that asks for background location access and picks its message and confirm
 * action from the current permission state. When a rationale should be shown, confirm launches the
 * runtime permission request. Otherwise confirm opens settings through RunSettingsContract. Both
 * paths call onPermissionGranted only when their result is true, and cancel calls onDismiss. The
 * message is chosen by backgroundLocationType and embeds the label of the background option.
 */
package de.elletec.wetter.presentation.shared.dialogs

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.RunSettingsContract

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BackgroundLocationPermissionDialog(
    modifier: Modifier = Modifier,
    backgroundLocationType: BackgroundLocationType,
    onPermissionGranted: () -> Unit,
    onDismiss: () -> Unit
) {
    val a11Description = stringResource(R.string.permissions_location_background_content_description)

    // On API 30 and above, the label comes from the package manager, so it matches the wording the
    // system itself shows. Older versions fall back to an app string.
    val backgroundPermissionOptionLabel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        LocalContext.current.packageManager.backgroundPermissionOptionLabel
    } else {
        stringResource(R.string.permissions_general_text_always_allow)
    }

    // Keyed on onPermissionGranted, so passing a new callback rebuilds the handler. A false result
    // triggers nothing.
    val backgroundLocationResultHandle = remember(onPermissionGranted) {
        { result: Boolean ->
            if (result) {
                onPermissionGranted()
            }
        }
    }

    val backgroundLocationAccessState = rememberPermissionState(
        permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        onPermissionResult = backgroundLocationResultHandle
    )

    val settingsContract = RunSettingsContract()
    // Mirrors the permission handler: only a true result from the settings launcher is treated as
    // granted.
    val settingsResultHandle = remember(onPermissionGranted) {
        { result: Boolean ->
            if (result) {
                onPermissionGranted()
            }
        }
    }

    val settingsLauncher = rememberLauncherForActivityResult(
        contract = settingsContract,
        onResult = settingsResultHandle
    )

    // These are declared without values, so each branch below must assign all three exactly once.
    val confirmListener: () -> Unit
    val confirmText: String
    val backgroundLocationRationaleMessageId: String
    // This is false both before any request and after the user has blocked further prompts. In
    // those cases the else branch sends the user to settings instead of asking again.
    if (backgroundLocationAccessState.status.shouldShowRationale) {
        backgroundLocationRationaleMessageId = when (backgroundLocationType) {
            BackgroundLocationType.WIDGET_SETTINGS ->
                stringResource(R.string.permissions_location_background_rationale_message, backgroundPermissionOptionLabel)
            BackgroundLocationType.PUSH_NOTIFICATIONS ->
                stringResource(R.string.permissions_push_background_rationale_message, backgroundPermissionOptionLabel)
        }
        confirmText = stringResource(R.string.global_ok)
        confirmListener = { backgroundLocationAccessState.launchPermissionRequest() }
    } else {
        backgroundLocationRationaleMessageId = when (backgroundLocationType) {
            BackgroundLocationType.WIDGET_SETTINGS ->
                stringResource(R.string.permissions_location_background_denied_message, backgroundPermissionOptionLabel)
            BackgroundLocationType.PUSH_NOTIFICATIONS ->
                stringResource(R.string.permissions_push_background_denied_message, backgroundPermissionOptionLabel)
        }
        confirmText = stringResource(R.string.global_settings)
        // The contract takes no input, hence Unit.
        confirmListener = { settingsLauncher.launch(Unit) }
    }

    // The content description is added to the caller's modifier so accessibility services can
    // announce the dialog's purpose.
    WeatherAlertDialog(
        modifier = modifier.semantics { contentDescription = a11Description },
        onDismiss = { onDismiss() },
        onOkClick = confirmListener,
        titleText = stringResource(R.string.permissions_location_background_denied_title),
        messageText = backgroundLocationRationaleMessageId,
        positiveButtonText = confirmText,
        negativeButtonText = stringResource(R.string.permissions_general_button_cancellation)
    )
}
