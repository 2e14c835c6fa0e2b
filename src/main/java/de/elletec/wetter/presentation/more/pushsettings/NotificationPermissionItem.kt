/*
 * Lazy-list item offering a centered button that requests notification permission, on Android 13
 * and later only. It slides in when the state asks for it, and a grant is reported through
 * onAction as NotificationPermissionGranted. On older versions the item composes nothing.
 */
package de.elletec.wetter.presentation.more.pushsettings

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.elletec.wetter.presentation.theme.dimen

internal class NotificationPermissionItem(
    private val state: PushSettingsViewModel.ViewState,
    private val onAction: (PushSettingsViewModel.ViewIntent) -> Unit
) {

    @Composable
    fun LazyItemScope.invoke() {
        // The notification permission only has to be requested from Android 13 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The row hides again only once the state flag turns false; the grant callback below
            // does not change visibility itself.
            AnimatedVisibility(
                visible = state.isRequestNotificationPermissionButtonShown,
                enter = slideInVertically()
            ) {
                // Full width with Center arrangement keeps the button horizontally centered in the
                // list.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimen.gridSpacing8),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    NotificationPermissionButton(
                        onPermissionsGranted = {
                            onAction(PushSettingsViewModel.ViewIntent.NotificationPermissionGranted)
                        }
                    )
                }
            }
        }
    }
}
