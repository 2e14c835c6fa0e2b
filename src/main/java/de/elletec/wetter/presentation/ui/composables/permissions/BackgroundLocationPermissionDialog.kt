/*
 * Shows a dialog asking for background location permission. Whether the system says a rationale
 * should be shown decides the dialog's message, button label and click action. With a rationale,
 * the positive button launches the runtime request for ACCESS_BACKGROUND_LOCATION; otherwise it
 * opens a settings screen through RunSettingsContract. Either path calls onPermissionGranted only
 * on a granted result, and both messages embed the system's label for the background option.
 */
package de.elletec.wetter.presentation.ui.composables.permissions

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.activities.results.RunSettingsContract

/**
 * Background location permission handling.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BackgroundLocationPermissionDialog(
    modifier: Modifier = Modifier,
    backgroundLocationType: BackgroundLocationType,
    onPermissionGranted: () -> Unit,
    onDismiss: () -> Unit
) {
    // The label is passed as a format argument into each message below, so the text names the
    // option as the device's settings show it.
    val backgroundPermissionOptionLabel =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val context = LocalContext.current
            context.packageManager.backgroundPermissionOptionLabel
        } else {
            // Below API 30 the label can't be queried, so a fixed string is used
            stringResource(id = R.string.permissions_always_allow)
        }

    // Runs after launchPermissionRequest returns; a denial triggers no callback here.
    val backgroundLocationPermission =
        rememberPermissionState(Manifest.permission.ACCESS_BACKGROUND_LOCATION) { isGranted ->
            if (isGranted) {
                onPermissionGranted()
            }
        }

    // Fallback for opening the settings screen
    val settingsLauncher =
        rememberLauncherForActivityResult(contract = RunSettingsContract()) { isGranted ->
            if (isGranted) {
                onPermissionGranted()
            }
        }

    // These are declared without values, so each branch below must assign all three exactly once
    // or the code does not compile.
    val dialogDescription: String
    val dialogButtonLabel: String
    val onClickBlock: () -> Unit
    // Accompanist reports false both before the first request and after a permanent denial, so in
    // both cases the button opens settings instead of the system prompt.
    if (backgroundLocationPermission.status.shouldShowRationale) {
        // This when covers every BackgroundLocationType entry, so adding an entry fails to compile
        // until it gets its own rationale and denied strings.
        val id =
            when (backgroundLocationType) {
                BackgroundLocationType.WIDGET_SETTINGS -> R.string.location_background_permissions_rationale_message
                BackgroundLocationType.PUSH_NOTIFICATIONS -> R.string.push_background_permissions_rationale_message
            }
        dialogDescription =
            stringResource(id = id, backgroundPermissionOptionLabel)
        dialogButtonLabel = stringResource(id = R.string.ok_button)
        onClickBlock = { backgroundLocationPermission.launchPermissionRequest() }
    } else {
        val id =
            when (backgroundLocationType) {
                BackgroundLocationType.WIDGET_SETTINGS -> R.string.location_background_permissions_denied_message
                BackgroundLocationType.PUSH_NOTIFICATIONS -> R.string.push_background_permissions_denied_message
            }
        dialogDescription =
            stringResource(
                id = id,
                backgroundPermissionOptionLabel
            )
        dialogButtonLabel = stringResource(id = R.string.permission_dialog_settings)
        onClickBlock = {
            settingsLauncher.launch(Unit)
        }
    }
    // The title is the same in both branches; only the message, button text and action change.
    PermissionDialog(
        onDismiss = onDismiss,
        onOkClick = onClickBlock,
        titleText = stringResource(id = R.string.location_background_permissions_denied_title),
        messageText = dialogDescription,
        positiveButtonText = dialogButtonLabel,
        negativeButtonText = stringResource(id = R.string.permissions_generic_negative_button),
        modifier = modifier,
    )
}
