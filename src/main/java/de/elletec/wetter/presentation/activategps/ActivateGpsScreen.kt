/*
 * Renders a screen where the user can either turn on device location or search for a place by
 * hand. ActivateGpsScreen shows a logo, then either a loading spinner or the choice buttons,
 * depending on sourcePointReady. All state is hoisted: the caller supplies every flag and
 * callback, and the screen keeps no state of its own. Both dialog success callbacks lead back to
 * activateLocation, so the caller's activation runs again after permission is granted or GPS is
 * switched on. Three previews cover the ready, no-hardware and loading states.
 */
package de.elletec.wetter.presentation.activategps

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.dialogs.LocationPermissionAndGpsDialogs
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_white

/**
 * Stateless entry point whose output depends only on its arguments. The caller decides when to
 * show the dialogs and must clear the two dialog flags in onDismissLocationDialogs, because this
 * function never changes them.
 */
@Suppress("LongParameterList")
@Composable
fun ActivateGpsScreen(
    sourcePointReady: Boolean,
    hasLocationHardware: Boolean,
    showLocationPermissionDialog: Boolean,
    showGpsDialog: Boolean,
    activateLocation: () -> Unit,
    searchLocation: () -> Unit,
    onDismissLocationDialogs: () -> Unit
) {
    // The modifiers stack inward in order: a fixed grid spacing first, then the scaffold's content
    // padding, then the system bar insets. This keeps the centered content clear of both the
    // scaffold chrome and the status and navigation bars.
    WeatherScaffold(contentColor = MaterialTheme.colors.onBackground) { padding ->
        Column(
            modifier = Modifier
                .padding(dimen.gridSpacing16)
                .padding(padding)
                .windowInsetsPadding(WindowInsets.systemBars)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Resolved here because stringResource is composable and cannot be called inside the
            // non-composable semantics lambda below.
            val logoDescription = stringResource(id = R.string.activate_gps_content_description_wetter_logo)
            Image(
                painter = painterResource(id = R.drawable.wetter_de_logo),
                contentDescription = "",
                modifier = Modifier.semantics(mergeDescendants = false) {
                    contentDescription = logoDescription
                }
            )
            Spacer(modifier = Modifier.height(dimen.gridSpacing80))
            // A Boolean subject, so else covers only false. The spinner stays until the caller
            // reports the source as ready.
            when (sourcePointReady) {
                true -> ActivateGpsContent(
                    hasLocationHardware = hasLocationHardware,
                    activateLocation = activateLocation,
                    searchLocation = searchLocation
                )
                else -> {
                    // Resolved outside the semantics block for the same reason as the logo
                    // description.
                    val loadingDescription =
                        stringResource(id = R.string.activate_gps_content_description_loading_indicator)
                    CircularProgressIndicator(
                        modifier = Modifier
                            .width(32.dp)
                            .semantics(mergeDescendants = false) { contentDescription = loadingDescription },
                        color = weather_white
                    )
                }
            }
        }
    }
    // Called outside the scaffold at the top level of this function. Its inputs are the two dialog
    // flags and nothing else, so the dialogs can be requested even while the spinner is showing.
    LocationPermissionAndGpsDialogs(
        showLocationDialog = showLocationPermissionDialog,
        showGpsDialog = showGpsDialog,
        dismissTextResId = R.string.global_cancel,
        onPermissionsGranted = activateLocation,
        onGpsEnabled = activateLocation,
        onDismiss = onDismissLocationDialogs
    )
}

/**
 * Choice content shown once sourcePointReady is true. Offers location activation only when
 * hardware exists, and offers search in every case.
 */
@Composable
@Suppress("LongParameterList")
private fun ActivateGpsContent(
    hasLocationHardware: Boolean,
    activateLocation: () -> Unit,
    searchLocation: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.activate_gps_text_location_select),
            style = TextStyle.Medium.bodyL,
        )
        Spacer(modifier = Modifier.height(dimen.gridSpacing24))
        // Without location hardware, the enable button and the separator text below it are both
        // left out, so only the search button remains and no separator is left dangling.
        if (hasLocationHardware) {
            WeatherButton(
                text = stringResource(id = R.string.activate_gps_button_enable_start),
                onClick = activateLocation,
                leadingIcon = Icons.Filled.LocationOn
            )
            Spacer(modifier = Modifier.height(dimen.gridSpacing16))
            Text(
                text = stringResource(id = R.string.activate_gps_text_oder),
                style = TextStyle.Regular.bodyM
            )
            Spacer(modifier = Modifier.height(dimen.gridSpacing16))
        }
        // Outside the hardware check, so the user always has at least one way forward. With no
        // hardware, this is the only button.
        WeatherButton(
            text = stringResource(id = R.string.activate_gps_button_location_search),
            onClick = searchLocation,
            colors = ButtonDefaults.buttonColors(backgroundColor = weather_white),
            leadingIcon = Icons.Outlined.Search
        )
    }
}

/**
 * Ready state with hardware present: both buttons and the separator are shown.
 */
@Preview
@Composable
private fun ActivateGpsScreenPreview() = WeatherAppTheme {
    ActivateGpsScreen(
        sourcePointReady = true,
        hasLocationHardware = true,
        showLocationPermissionDialog = false,
        showGpsDialog = false,
        activateLocation = {},
        searchLocation = {},
        onDismissLocationDialogs = {}
    )
}

/**
 * Ready state without hardware: only the search button is shown.
 */
@Preview
@Composable
private fun ActivateGpsScreenNoLocationHardwarePreview() = WeatherAppTheme {
    ActivateGpsScreen(
        sourcePointReady = true,
        hasLocationHardware = false,
        showLocationPermissionDialog = false,
        showGpsDialog = false,
        activateLocation = {},
        searchLocation = {},
        onDismissLocationDialogs = {}
    )
}

/**
 * sourcePointReady is false, so the spinner replaces the buttons.
 */
@Preview
@Composable
private fun ActivateGpsScreenLoadingPreview() = WeatherAppTheme {
    ActivateGpsScreen(
        sourcePointReady = false,
        hasLocationHardware = true,
        showLocationPermissionDialog = false,
        showGpsDialog = false,
        activateLocation = {},
        searchLocation = {},
        onDismissLocationDialogs = {}
    )
}
