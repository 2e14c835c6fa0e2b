/*
 * Draws the precise-location settings screen in Jetpack Compose. The first PreciseLocationScreen
 * overload binds to PreciseLocationViewModel: it collects viewState, listens for popBackStack
 * events while the lifecycle is at least STARTED, and maps user callbacks onto view model calls.
 * It passes all of this to a stateless overload. That overload draws PreciseLocationContent and,
 * on top of it, the permission and GPS dialogs, whose visibility comes from flags in the view
 * state. The content column stacks a map box, either a loading spinner or the current location
 * name, a divider and the precise-location switch.
 */
package de.elletec.wetter.presentation.more.preciselocation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.dialogs.LocationPermissionAndGpsDialogs
import de.elletec.wetter.presentation.shared.views.WeatherDivider
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.shared.views.WeatherThemeSwitch
import de.elletec.wetter.presentation.shared.views.GenericTopBar
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_white
import de.elletec.wetter.presentation.theme.TextStyle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stateful entry point. Every user action is forwarded to the view model, and the screen is left
 * only through the back dispatcher.
 */
@Composable
fun PreciseLocationScreen(viewModel: PreciseLocationViewModel) {
    val state = viewModel.viewState.collectAsState()

    // rememberUpdatedState keeps the latest owner and dispatcher readable inside the long-lived
    // effect. Because the effect is keyed only on the lifecycle, a new owner or dispatcher does
    // not restart it.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    // This is nullable when the composition has no OnBackPressedDispatcherOwner. In that case both
    // view model back requests and dismiss do nothing.
    val backPressedDispatcher by rememberUpdatedState(
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    )

    // Leaves the screen whenever the view model asks to pop the back stack
    LaunchedEffect(lifecycleOwner.lifecycle) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // returns, so pop events are not handled while the screen is stopped.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Main.immediate runs the back press on the main thread, with no extra dispatch when
            // the code is already there.
            withContext(Dispatchers.Main.immediate) {
                viewModel.popBackStack.collect { backPressedDispatcher?.onBackPressed() }
            }
        }
    }

    // Dismissing a dialog takes the same back navigation as a popBackStack event.
    PreciseLocationScreen(
        state = state.value,
        onGpsEnabled = { viewModel.activateGPS() },
        onDismiss = { backPressedDispatcher?.onBackPressed() },
        onPermissionsGranted = { viewModel.grandLocationPermissions() },
        onToggleChanged = { viewModel.togglePreciseLocation(it) }
    )
}

/**
 * Stateless overload: it needs only a plain view state and callbacks, so it can be shown without a
 * view model.
 */
@Composable
fun PreciseLocationScreen(
    state: PreciseLocationViewModel.ViewState,
    onGpsEnabled: () -> Unit,
    onDismiss: () -> Unit,
    onPermissionsGranted: () -> Unit,
    onToggleChanged: (Boolean) -> Unit
) {
    // This is composed before the dialogs, so the dialogs are drawn above it.
    PreciseLocationContent(
        state = state,
        onToggleChanged = onToggleChanged
    )

    // The back string serves as the dismiss label. The two view state flags alone decide which
    // dialog shows.
    LocationPermissionAndGpsDialogs(
        showGpsDialog = state.isGpsSystemDialogShown,
        showLocationDialog = state.isLocationPermissionsDialogShown,
        dismissTextResId = R.string.global_back,
        onPermissionsGranted = onPermissionsGranted,
        onGpsEnabled = onGpsEnabled,
        onDismiss = onDismiss
    )
}

@Composable
private fun PreciseLocationContent(
    state: PreciseLocationViewModel.ViewState,
    onToggleChanged: (Boolean) -> Unit
) {
    WeatherScaffold(
        topBar = { GenericTopBar(title = stringResource(R.string.more_precise_location_title)) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .verticalScroll(state = rememberScrollState())
                .padding(
                    top = dimen.gridSpacing16,
                    start = dimen.gridSpacing16,
                    end = dimen.gridSpacing16,
                    bottom = dimen.gridSpacing16
                )
                .padding(paddingValues = paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A full-width box with a fixed height of 190 dp, clipped to the theme's default
            // shape, keeps the map area the same size in every state.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(190.dp)
                    .clip(default),
                contentAlignment = Alignment.TopStart
            ) {
                MapSection(state.currentLatLng)
            }

            Spacer(modifier = Modifier.height(height = dimen.gridSpacing8))

            Text(
                text = stringResource(R.string.more_precise_location_text_description),
                style = TextStyle.Regular.bodyM
            )

            Spacer(modifier = Modifier.height(height = dimen.gridSpacing16))

            // While loading, a centred spinner followed by 16 dp of space takes the place of the
            // name. Otherwise the name is followed by 40 dp. As a result, the divider moves
            // between the two states.
            if (state.isLocationLoading) {
                // The string is read here because the semantics lambda is not composable and
                // cannot call stringResource.
                val loadingContentDescription =
                    stringResource(R.string.more_precise_content_description_loading)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .width(32.dp)
                            .semantics {
                                contentDescription = loadingContentDescription
                            },
                        color = weather_white
                    )
                }

                Spacer(modifier = Modifier.height(dimen.gridSpacing16))
            } else {
                val locationContentDescription =
                    stringResource(R.string.more_precise_content_description_location_name)
                Text(
                    modifier = Modifier.semantics {
                        contentDescription = locationContentDescription
                    },
                    text = state.currentLocation,
                    style = TextStyle.Medium.bodyL
                )

                Spacer(modifier = Modifier.height(height = dimen.gridSpacing40))
            }

            WeatherDivider()

            // The switch only reflects usePreciseLocation. After onToggleChanged, the view state
            // has to change before the new position appears.
            PreciseLocationSwitch(
                toggleState = state.usePreciseLocation,
                onToggleChanged = onToggleChanged
            )

            Spacer(modifier = Modifier.height(height = dimen.gridSpacing16))

            Text(
                text = stringResource(R.string.more_precise_location_toggle_description),
                style = TextStyle.Regular.bodyM
            )
        }
    }
}

@Composable
private fun PreciseLocationSwitch(
    toggleState: Boolean,
    onToggleChanged: (Boolean) -> Unit
) {
    val switchContentDescription =
        stringResource(R.string.more_precise_content_description_toggle)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all the leftover width, which pushes the switch to the row's
        // end. The 32 dp vertical padding sets the row height.
        Text(
            text = stringResource(R.string.more_precise_location_toggle_label),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = dimen.gridSpacing32),
            style = TextStyle.Medium.bodyL
        )

        // The content description names the switch for accessibility services.
        WeatherThemeSwitch(
            modifier = Modifier.semantics {
                contentDescription = switchContentDescription
            },
            checked = toggleState,
            onCheckedChange = { onToggleChanged(it) }
        )
    }
}
