/*
 * Provides a full-width button that asks for the POST_NOTIFICATIONS permission and calls
 * onPermissionsGranted once it is granted. When a rationale is pending, a click opens the
 * notification settings through NotificationPermissionSettingContract; otherwise it opens the
 * system request. Both launchers report a Boolean and ignore denials. A separate RowScope content
 * lambda with the same name supplies an uppercased label.
 */
package de.elletec.wetter.presentation.ui.composables.permissions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.activities.results.NotificationPermissionSettingContract
import java.util.Locale

/**
 * Uppercasing with Locale.ROOT makes the label's casing independent of the device language.
 */
internal val NotificationPermissionButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.push_settings_enable).uppercase(Locale.ROOT))
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationPermissionButton(
    modifier: Modifier = Modifier,
    onPermissionsGranted: () -> Unit
) {
    val settingsLauncher = rememberLauncherForActivityResult(
        contract = NotificationPermissionSettingContract()
    ) { permissionGranted ->
        if (permissionGranted) {
            onPermissionsGranted()
        }
    }

    // The permission is named by its string, and a denied result triggers no callback.
    val permissionState = rememberPermissionState("android.permission.POST_NOTIFICATIONS") { permissionGranted ->
        if (permissionGranted) {
            onPermissionsGranted()
        }
    }

    Button(
        onClick = {
            // With a rationale pending, go through the notification settings instead of the system dialog
            if (permissionState.status.shouldShowRationale) {
                settingsLauncher.launch(Unit)
            } else {
                permissionState.launchPermissionRequest()
            }
        },
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth(),
        contentPadding = PaddingValues(16.dp)
    ) {
        // This label comes from a different resource than the uppercased lambda above.
        Text(text = stringResource(id = R.string.houstonCustom_startSetup))
    }
}
