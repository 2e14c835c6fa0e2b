/*
 * Renders the push-notification settings screen in Compose. PushSettingsScreen collects two flows
 * from the view model and hands them, along with the view model's intent sink, to the stateless
 * PushSettingsContent, which the preview can also drive with plain values. The content builds one
 * lazy list in a fixed order: a header, the free toggles, a location entry, a footer, a premium
 * spacer and header, then the premium toggles. Every user action leaves the UI as a ViewIntent
 * through onAction. On Android Q and newer, a background-location permission dialog is drawn over
 * the list when the state asks for it.
 */
package de.elletec.wetter.presentation.more.pushsettings

import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import de.elletec.wetter.R
import de.elletec.wetter.presentation.more.pushsettings.PushSettingsViewModel.ViewIntent
import de.elletec.wetter.presentation.more.pushsettings.PushSettingsViewModel.ViewState
import de.elletec.wetter.presentation.shared.dialogs.BackgroundLocationPermissionDialog
import de.elletec.wetter.presentation.shared.dialogs.BackgroundLocationType
import de.elletec.wetter.presentation.shared.views.WeatherDivider
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.shared.views.WeatherThemeSwitch
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_grey_400

@Composable
fun PushSettingsScreen(viewModel: PushSettingsViewModel) {
    // collectAsState recomposes on each emission, and the two flows are separate, so whether the
    // location entry is shown can change without a new ViewState.
    val state by viewModel.viewState.collectAsState()
    val isLocationShown by viewModel.showLocation.collectAsState()

    PushSettingsContent(
        state = state,
        isLocationShown = isLocationShown,
        onAction = viewModel::sendViewIntent
    )
}

/**
 * Takes only values and a callback with no view model reference, so it can be previewed or tested
 * by passing state directly.
 */
@Composable
fun PushSettingsContent(
    modifier: Modifier = Modifier,
    state: ViewState,
    isLocationShown: Boolean,
    onAction: (ViewIntent) -> Unit
) {
    WeatherScaffold(
        topBar = { PushSettingsToolbar() }
    ) {
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = dimen.gridSpacing16, end = dimen.gridSpacing16)
                .padding(it),
            contentPadding = PaddingValues(bottom = dimen.gridSpacing8)
        ) {
            item {
                PushSettingsHeaderItem(
                    isPersonalized = state.isPersonalized,
                    isPermissionMissing = state.isPermissionMissing,
                    onAction = onAction
                )
            }

            // Each row's callback captures its own toggle object, so the ToggleChanged intent
            // carries both which setting changed and its new value.
            items(state.freeTogglesList) { toggle ->
                ToggleListItem(
                    text = toggle.title,
                    checked = toggle.isChecked
                ) { checked -> onAction(ViewIntent.ToggleChanged(toggle, checked)) }
            }

            item {
                PushSettingsLocationItem(isLocationShown, state, onAction)
            }

            item {
                PushSettingsFooterItem(state, isLocationShown)
            }

            item {
                premiumSpacerItem()
            }

            item {
                premiumHeaderItem()
            }

            // Premium rows use the same row composable and intent as the free rows; the two differ
            // only in which state list they come from.
            items(state.premiumTogglesList) { toggle ->
                ToggleListItem(
                    text = toggle.title,
                    checked = toggle.isChecked
                ) { checked -> onAction(ViewIntent.ToggleChanged(toggle, checked)) }
            }
        }

        // Separate background location permission exists from API 29 (Q), so the dialog is skipped
        // on older devices. Both granting and dismissing send DismissBackgroundLocationPermission,
        // so the view model learns only that the dialog closed, not which way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && state.isBackgroundLocationDialogShown()) {
            BackgroundLocationPermissionDialog(
                backgroundLocationType = BackgroundLocationType.PUSH_NOTIFICATIONS,
                onDismiss = { onAction(ViewIntent.DismissBackgroundLocationPermission) },
                onPermissionGranted = { onAction(ViewIntent.DismissBackgroundLocationPermission) },
            )
        }
    }
}

@Composable
internal fun LocationText(text: String, openLocations: () -> Unit) {
    // The whole column is tappable, and indication = null draws no ripple; remember keeps the same
    // interaction source across recompositions.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = openLocations
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(dimen.gridSpacing8))

        Text(
            text = stringResource(R.string.more_push_settings_text_enabled_for),
            style = TextStyle.Regular.bodyM
        )
        Spacer(modifier = Modifier.height(dimen.gridSpacing8))
        Text(
            text = text,
            style = TextStyle.Medium.bodyL
        )
    }
}

@Composable
internal fun ToggleListItem(text: String, checked: Boolean, onCheckedChanged: (Boolean) -> Unit) {
    // Tapping the row sends the inverse of the current value, so a row tap acts like a switch tap,
    // while the switch itself reports its own new value through onCheckedChanged.
    val onClick = { onCheckedChanged(!checked) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = onClick
                )
                .padding(vertical = dimen.gridSpacing16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                style = TextStyle.Medium.bodyL,
                color = if (checked) {
                    MaterialTheme.colors.onPrimary
                } else {
                    weather_grey_400
                }
            )

            // The description is formatted with the row label, so a screen reader names which
            // setting the switch controls instead of announcing a bare switch.
            val contentDesc = stringResource(
                R.string.more_push_settings_content_description_toggle,
                text
            )
            WeatherThemeSwitch(
                modifier = Modifier.semantics { contentDescription = contentDesc },
                checked = checked,
                onCheckedChange = onCheckedChanged
            )
        }
        WeatherDivider()
    }
}

/**
 * The trailing lambda is onAction and ignores every intent, so interactions in the preview change
 * nothing.
 */
@EmptyPreview
@Composable
private fun PushSettingsContentPreview() {
    WeatherAppTheme {
        PushSettingsContent(
            state = ViewState(
                isPersonalized = true,
                isPermissionMissing = false
            ),
            isLocationShown = false,
        ) {}
    }
}
