/*
 * Renders a button that requests POST_NOTIFICATIONS and calls onPermissionsGranted once the
 * permission is granted. There are two routes: the accompanist permission state shows the system
 * request, and an activity-result launcher built on NotificationPermissionSettingContract is used
 * when a rationale is due. Both are created during composition, before onClick can use them.
 * Either grant result leads to the same callback, and a denial does nothing.
 */
package de.elletec.wetter.presentation.more.pushsettings

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationImportant
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.WeatherButton

/**
 * Opt-in is required because rememberPermissionState and shouldShowRationale belong to
 * accompanist's experimental permissions API.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationPermissionButton(
    modifier: Modifier = Modifier,
    onPermissionsGranted: () -> Unit,
) {
    // This launcher takes Unit as input and returns a Boolean grant result. Being remembered, it
    // survives recomposition.
    val notificationPermissionSettingLauncher = rememberLauncherForActivityResult(
        contract = NotificationPermissionSettingContract(),
    ) { isGranted ->
        if (isGranted) {
            onPermissionsGranted()
        }
    }

    // The status is read on every click, so the branch follows the current grant and rationale
    // state.
    val permissionState = rememberPermissionState(
        permission = Manifest.permission.POST_NOTIFICATIONS,
        onPermissionResult = { isGranted ->
            if (isGranted) {
                onPermissionsGranted()
            }
        },
    )

    WeatherButton(
        text = stringResource(R.string.more_push_settings_button_enable_pushes),
        onClick = {
            // when a rationale is due, go through the settings contract instead of the system dialog
            if (permissionState.status.shouldShowRationale) {
                notificationPermissionSettingLauncher.launch(Unit)
            } else {
                // With no rationale due, the system dialog opens, and its result arrives through
                // onPermissionResult above.
                permissionState.launchPermissionRequest()
            }
        },
        leadingIcon = Icons.Outlined.NotificationImportant,
        modifier = modifier,
    )
}
