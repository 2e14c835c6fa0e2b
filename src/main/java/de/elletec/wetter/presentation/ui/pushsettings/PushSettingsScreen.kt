/*
 * Renders the push-notification settings screen from the view model's state flow and turns user
 * taps into ViewIntents sent back to it. PushSettingsScreen collects the state, works out whether
 * any checked toggle needs a location, and lays out permission prompts, two toggle groups and the
 * location and geohash lines in one scrolling column. TogglesGroup turns each Toggles entry into a
 * ToggleListItem, whose row click passes the flipped checked value to that toggle's intent
 * builder. The UI never changes toggle values itself; it only shows what the next viewState
 * emission holds.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.composables.WeatherThemeSwitch
import de.elletec.wetter.presentation.ui.composables.permissions.BackgroundLocationPermissionDialog
import de.elletec.wetter.presentation.ui.composables.permissions.BackgroundLocationType
import de.elletec.wetter.presentation.ui.composables.permissions.NotificationPermissionButton
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.Toggles
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel.ViewIntent

@Composable
fun PushSettingsScreen(
    viewModel: PushSettingsViewModel
) {
    // collectAsState recomposes on each new viewState value, so showLocation and every visibility
    // flag below are recomputed from that one snapshot.
    val state by viewModel.viewState.collectAsState()

    // The location is only relevant if any active toggle needs it
    val showLocation = (state.freeTogglesList + state.premiumTogglesList)
        .filter { it.isChecked }
        .any { it.locationRequired }

    Scaffold(topBar = { MainTopAppBar() }) { contentPadding: PaddingValues ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(contentPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The notification permission button is composed only on API 33 and above; on older
            // devices showRequestNotificationPermissionButton is never read here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AnimatedVisibility(
                    visible = state.showRequestNotificationPermissionButton,
                ) {
                    NotificationPermissionButton {
                        viewModel.sendViewIntent(ViewIntent.NotificationPermissionGranted)
                    }
                }
            }

            // While the permission button is shown, taps on free toggles are dropped, so they do
            // nothing until the state clears that flag; premium toggles below have no such guard.
            TogglesGroup(stringResource(R.string.push_free_group_title), state.freeTogglesList, onClick = {
                if (!state.showRequestNotificationPermissionButton) viewModel.sendViewIntent(it)
            })
            TogglesGroup(stringResource(R.string.push_premium_group_title), state.premiumTogglesList, onClick = {
                viewModel.sendViewIntent(it)
            })

            // showLocation is computed above; for example, one checked toggle with
            // locationRequired among unchecked ones is enough to show the line.
            AnimatedVisibility(visible = showLocation) {
                LocationText(state.locationName) {
                    viewModel.sendViewIntent(ViewIntent.GeohashClicked)
                }
            }
            // Needs both showGeohash and showLocation, so unchecking every location toggle hides
            // the geohash too; a null geoHash is shown as empty text.
            AnimatedVisibility(visible = state.showGeohash && showLocation) {
                Text(
                    text = state.geoHash ?: "",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                    color = MaterialTheme.colors.onPrimary
                )
            }

            // The background location dialog is composed only from API 29 (Q) upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AnimatedVisibility(visible = state.showBackgroundLocationDialog) {
                    BackgroundLocationPermissionDialog(
                        Modifier.padding(horizontal = 16.dp),
                        BackgroundLocationType.PUSH_NOTIFICATIONS,
                        onOpenAppSettings = {
                            viewModel.sendViewIntent(ViewIntent.DismissBackgroundLocationPermission)
                        }, {
                            // This callback sends the same DismissBackgroundLocationPermission
                            // intent as onOpenAppSettings.
                            viewModel.sendViewIntent(ViewIntent.DismissBackgroundLocationPermission)
                        })
                }
            }
        }
    }

}

@Composable
fun LocationText(label: String?, onClick: () -> Unit) {
    // Remembering the interaction source and passing indication = null makes the text clickable
    // without a visible press effect.
    val interactionSource = remember { MutableInteractionSource() }

    // A null label falls back to the your_location string, which is then inserted into the
    // push_active_location_label format.
    val _label = label ?: stringResource(id = R.string.your_location)
    Text(
        text = stringResource(R.string.push_active_location_label, _label),
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        color = MaterialTheme.colors.onPrimary
    )
}

@Composable
private fun TogglesGroup(title: String, list: List<Toggles>, onClick: (ViewIntent) -> Unit) {
    Column(modifier = Modifier) {
        Text(
            title,
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colors.onPrimary
        )

        // Traced: clicking a checked item calls the lambda with false, it.intent(false) builds the
        // ViewIntent, and onClick decides whether it reaches the view model.
        list.forEach {
            ToggleListItem(stringResource(id = it.labelResource), it.isChecked) { isChecked ->
                onClick(it.intent(isChecked))
            }
        }

    }
}

@Composable
private fun ToggleListItem(
    label: String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The whole row is the click target, and each click reports the opposite of the current
    // isChecked rather than changing any local state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.primaryVariant)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onCheckedChange(!isChecked) }
            )
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(label, color = MaterialTheme.colors.onPrimary)
        // The weighted spacer takes the free width, pushing the switch to the row's end edge.
        Spacer(Modifier.weight(1f))
        // The switch is passed only checked here, so it reflects isChecked; changes come from the
        // row's clickable.
        WeatherThemeSwitch(checked = isChecked)
    }
}
